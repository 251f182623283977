/*
 * Re-exports Guice's singleton scope for bindings; the private constructor keeps the class from
 * being instantiated.
 */
package com.obviro.common.binder;

import com.google.inject.Scope;

/**
 * The scopes that a binding can be given with in(...).
 */
public final class Scopes {

	/**
	 * One instance for every injection point of the bound type.
	 */
	public static final Scope SINGLETON = com.google.inject.Scopes.SINGLETON;

	private Scopes() {
	}
}
