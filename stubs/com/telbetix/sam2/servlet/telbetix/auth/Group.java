package com.telbetix.sam2.servlet.telbetix.auth;

/**
 * Stand-in for the sign-in module's group type: the sign-in service is not rebuilt here, only the
 * type of the groups a user belongs to.
 */
public interface Group {
}
