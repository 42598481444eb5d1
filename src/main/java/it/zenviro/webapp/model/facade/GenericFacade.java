/*
 * Finds an entity from its id given as a string, by locating the entity's facade class through a
 * naming convention and delegating the lookup to that facade as a CDI bean. findByIdAsString
 * resolves the class, then createSpecificFacade gets a contextual reference to it from the bean
 * manager given by CDIServiceLocator; neither keeps state.
 */
package it.zenviro.webapp.model.facade;

import it.zenviro.webapp.cdi.workaround.CDIServiceLocator;
import it.zenviro.webapp.model.SimpleEntity;

import java.io.Serializable;
import java.lang.annotation.Annotation;
import java.util.logging.Logger;

import javax.enterprise.context.spi.CreationalContext;
import javax.enterprise.inject.spi.Bean;
import javax.enterprise.inject.spi.BeanManager;

public class GenericFacade {
	/**
	 * Searched in this order, and the first package holding a matching facade class wins.
	 */
	private static final String[] ENTITY_FACADE_PACKAGE = { "it.zenviro.webapp.model.facade",
			"it.zenviro.webapp.authentication.model.facade" };
	private static final String ENTITY_FACADE_SUFFIX = "Facade";
	private static final Logger LOGGER = Logger.getLogger(GenericFacade.class.getName());

	/**
	 * Resolves the facade by naming convention: entity class Customer maps to
	 * it.zenviro.webapp.model.facade.CustomerFacade, then to the authentication package. Returns null
	 * when neither class exists.
	 */
	@SuppressWarnings("unchecked")
	public static <T extends SimpleEntity<T, K>, K extends Comparable<K> & Serializable> T findByIdAsString(
			Class<T> clazz, String id) {
		LOGGER.fine("Finding entity of class " + clazz + " with id " + id);
		T entity = null;
		Class<T> facadeClazz = null;
		for (String pkg : ENTITY_FACADE_PACKAGE) {
			try {
				facadeClazz = (Class<T>) Class
						.forName(pkg + "." + clazz.getSimpleName() + ENTITY_FACADE_SUFFIX);
				// Class.forName either returns a class or throws, so the loop stops at the first
				// package that has one.
				if (null != facadeClazz) {
					break;
				}
			} catch (ClassNotFoundException e) {
				// A package without the class is only logged, and the search goes on with the next
				// package.
				LOGGER.info(e.getMessage());
			}
		}

		if (facadeClazz != null) {
			@SuppressWarnings("rawtypes")
			Facade f = createSpecificFacade(facadeClazz);
			entity = (T) f.findByIdAsString(id);
		}
		return entity;
	}

	@SuppressWarnings({ "unchecked", "unused", "rawtypes" })
	public static <T extends SimpleEntity<T, K>, K extends Comparable<K> & Serializable> Facade<T, K> createSpecificFacade(
			Class<T> facadeClazz) {
		BeanManager bm = CDIServiceLocator.getBeanManager();
		// No qualifiers are passed, so CDI matches beans with the default qualifier, and the first
		// bean reported is used.
		Bean bean = (Bean) bm.getBeans(facadeClazz, new Annotation[] {}).iterator().next();
		CreationalContext<T> ctx = bm.createCreationalContext(bean);
		return (Facade<T, K>) bm.getReference(bean, facadeClazz, ctx);
	}
}
