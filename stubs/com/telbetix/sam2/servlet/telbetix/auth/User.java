package com.telbetix.sam2.servlet.telbetix.auth;

/**
 * Stand-in for the sign-in module's user type: the sign-in service is not rebuilt here, only the
 * type that an authenticator returns to it.
 */
public interface User {
}
