package com.sicosoftware.util.collections;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for the collections utility library's CollectionUtils, which is not served by any
 * registry: collects every element of a collection, transformed, into a new mutable collection.
 */
public final class CollectionUtils {

	private CollectionUtils() {
	}

	public static <F, T> List<T> collectFromCollectionToList(Collection<F> collection, Transformer<F, T> transformer) {
		return collect(collection, transformer, new ArrayList<T>());
	}

	public static <F, T> Set<T> collectFromCollectionToSet(Collection<F> collection, Transformer<F, T> transformer) {
		return collect(collection, transformer, new HashSet<T>());
	}

	private static <F, T, C extends Collection<T>> C collect(Collection<F> collection, Transformer<F, T> transformer, C target) {
		for (F element : collection) {
			target.add(transformer.transform(element));
		}
		return target;
	}
}
