/*
 * A Guice provider under this package's name, for bindings made with toProvider.
 */
package com.obviro.common.binder;

import com.google.inject.Provider;

/**
 * Supplies instances of T for a binding made with toProvider.
 */
public interface IProvider<T> extends Provider<T> {

	@Override
	T get();
}
