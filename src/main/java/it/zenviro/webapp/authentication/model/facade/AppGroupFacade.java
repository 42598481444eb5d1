/*
 * Looks up AppGroup entities by an id given as text, for any Facade user. The application-scoped
 * bean opens one EntityManagerFactory for persistence unit "webapp" when the container creates it
 * and closes it when the container destroys it. Each lookup opens its own EntityManager and closes
 * it before returning, so findByIdAsString works only between open and close.
 */
package it.zenviro.webapp.authentication.model.facade;

import it.zenviro.webapp.authentication.model.impl.AppGroup;
import it.zenviro.webapp.model.facade.Facade;

import javax.annotation.PostConstruct;
import javax.annotation.PreDestroy;
import javax.enterprise.context.ApplicationScoped;
import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.Persistence;

@ApplicationScoped
public class AppGroupFacade implements Facade<AppGroup, Long> {

	private static final String PERSISTENCE_UNIT_NAME = "webapp";

	/**
	 * Opened once for the application, as the converter looks groups up on every request.
	 */
	private EntityManagerFactory entityManagerFactory;

	@PostConstruct
	void open() {
		entityManagerFactory = Persistence.createEntityManagerFactory(PERSISTENCE_UNIT_NAME);
	}

	@PreDestroy
	void close() {
		entityManagerFactory.close();
	}

	/**
	 * @throws NumberFormatException when the id is no number
	 */
	@Override
	public AppGroup findByIdAsString(String id) {
		// Long.valueOf throws before any EntityManager is opened, so a text id such as "sales"
		// leaves nothing to close.
		Long key = Long.valueOf(id);
		EntityManager entityManager = entityManagerFactory.createEntityManager();
		try {
			// JPA find gives null when no group has this key.
			return entityManager.find(AppGroup.class, key);
		} finally {
			entityManager.close();
		}
	}
}
