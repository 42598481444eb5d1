package it.zenviro.webapp.model.facade;

/**
 * Reads the entities of one type. GenericFacade finds an entity's facade by naming convention.
 */
public interface Facade<T, K> {

	T findByIdAsString(String id);
}
