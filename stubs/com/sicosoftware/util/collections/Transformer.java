package com.sicosoftware.util.collections;

/**
 * Stand-in for the collections utility library's Transformer, which is not served by any
 * registry: turns one element into another.
 */
public interface Transformer<F, T> {

	T transform(F toBeTransfomed);
}
