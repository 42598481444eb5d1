package org.code_factory.jpa.nestedset;

import javax.persistence.EntityManager;

/**
 * Stand-in for the nested-set library's manager, which is not served by any registry: wraps the
 * entities of a nested-set tree in nodes that read the tree through the EntityManager.
 */
public class JpaNestedSetManager {

	private final EntityManager entityManager;

	public JpaNestedSetManager(EntityManager entityManager) {
		this.entityManager = entityManager;
	}

	public <T extends NodeInfo> Node<T> getNode(T entity) {
		return new Node<T>(entityManager, entity);
	}
}
