/*
 * Holds the shared test fixtures: a Weld SE container started when the class loads, and four
 * AppGroup constants that form a nested-set tree. storeGroupTree persists those groups and anna at
 * most once per JVM, guarded by a synchronized flag, so any test class can call it first. After
 * that call, the constants carry the generated ids that tests read.
 */
package it.zenviro.webapp;

import it.zenviro.webapp.authentication.model.impl.AppGroup;
import it.zenviro.webapp.authentication.model.impl.AppUser;

import java.util.Collections;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.Persistence;

import org.jboss.weld.environment.se.Weld;
import org.jboss.weld.environment.se.WeldContainer;

/**
 * What the tests share: one CDI container, and one group tree stored in unit "webapp" with a user
 * "anna" of its lowest group: company > (sales > sales-italy), support.
 */
public final class TestData {

	public static final WeldContainer CONTAINER = new Weld().initialize();

	/**
	 * company 1..8 contains sales 2..5 and support 6..7, sales contains sales-italy 3..4, and lvl
	 * counts depth from 0.
	 */
	public static final AppGroup COMPANY = new AppGroup("company", 1, 8, 0);
	public static final AppGroup SALES = new AppGroup("sales", 2, 5, 1);
	public static final AppGroup SALES_ITALY = new AppGroup("sales-italy", 3, 4, 2);
	public static final AppGroup SUPPORT = new AppGroup("support", 6, 7, 1);

	private static boolean stored;

	private TestData() {
	}

	public static synchronized void storeGroupTree() {
		if (!stored) {
			// All five entities go in one transaction. The user links only to SALES_ITALY; sales
			// and company reach her only through ancestry.
			persist(COMPANY, SALES, SALES_ITALY, SUPPORT, new AppUser("anna", "secret", Collections.singleton(SALES_ITALY)));
			stored = true;
		}
	}

	/**
	 * Commits all given entities in one transaction with a fresh factory, and closes that factory
	 * afterwards.
	 */
	public static void persist(Object... entities) {
		EntityManagerFactory entityManagerFactory = Persistence.createEntityManagerFactory("webapp");
		EntityManager entityManager = entityManagerFactory.createEntityManager();
		entityManager.getTransaction().begin();
		for (Object entity : entities) {
			entityManager.persist(entity);
		}
		entityManager.getTransaction().commit();
		entityManagerFactory.close();
	}
}
