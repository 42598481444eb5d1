package it.zenviro.webapp.authentication.model.facade;

import it.zenviro.webapp.authentication.model.impl.AppGroup;
import it.zenviro.webapp.model.facade.Facade;

import javax.enterprise.context.ApplicationScoped;
import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.Persistence;

@ApplicationScoped
public class AppGroupFacade implements Facade<AppGroup, Long> {

	private static final String PERSISTENCE_UNIT_NAME = "webapp";

	/**
	 * @throws NumberFormatException when the id is no number
	 */
	@Override
	public AppGroup findByIdAsString(String id) {
		Long key = Long.valueOf(id);
		EntityManagerFactory entityManagerFactory = Persistence.createEntityManagerFactory(PERSISTENCE_UNIT_NAME);
		try {
			EntityManager entityManager = entityManagerFactory.createEntityManager();
			AppGroup appGroup = entityManager.find(AppGroup.class, key);
			entityManager.close();
			return appGroup;
		} finally {
			entityManagerFactory.close();
		}
	}
}
