package org.code_factory.jpa.nestedset;

/**
 * Stand-in for the nested-set library's entity contract, which is not served by any registry: an
 * entity in a nested-set tree maps its left, right and level values as the persistent attributes
 * {@code lft}, {@code rgt} and {@code lvl}, one tree per entity type.
 */
public interface NodeInfo {

	int getLeftValue();

	int getRightValue();

	int getLevel();
}
