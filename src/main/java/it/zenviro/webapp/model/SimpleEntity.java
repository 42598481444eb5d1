package it.zenviro.webapp.model;

import java.io.Serializable;

/**
 * An entity identified by a single comparable id.
 */
public interface SimpleEntity<T extends SimpleEntity<T, K>, K extends Comparable<K> & Serializable> {

	K getId();
}
