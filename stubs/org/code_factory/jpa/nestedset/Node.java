package org.code_factory.jpa.nestedset;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.TypedQuery;

/**
 * Stand-in for the nested-set library's node, which is not served by any registry: one entity in
 * its tree, whose children and ancestors are queried through the EntityManager.
 */
public class Node<T extends NodeInfo> {

	private final EntityManager entityManager;
	private final T entity;

	Node(EntityManager entityManager, T entity) {
		this.entityManager = entityManager;
		this.entity = entity;
	}

	public T unwrap() {
		return entity;
	}

	/**
	 * The nodes one level below this one, in tree order.
	 */
	public List<Node<T>> getChildren() {
		return find("n.lft > :lft and n.rgt < :rgt and n.lvl = :lvl", entity.getLevel() + 1);
	}

	/**
	 * Every node above this one, from the root down.
	 */
	public List<Node<T>> getAncestors() {
		return find("n.lft < :lft and n.rgt > :rgt and n.lvl < :lvl", entity.getLevel());
	}

	@SuppressWarnings("unchecked")
	private List<Node<T>> find(String condition, int level) {
		Class<T> type = (Class<T>) entity.getClass();
		String entityName = entityManager.getMetamodel().entity(type).getName();
		TypedQuery<T> query = entityManager.createQuery(
				"select n from " + entityName + " n where " + condition + " order by n.lft", type);
		query.setParameter("lft", entity.getLeftValue());
		query.setParameter("rgt", entity.getRightValue());
		query.setParameter("lvl", level);
		List<Node<T>> nodes = new ArrayList<Node<T>>();
		for (T found : query.getResultList()) {
			nodes.add(new Node<T>(entityManager, found));
		}
		return nodes;
	}
}
