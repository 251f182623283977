/*
 * The contract for interceptors that AbstractModule.bindInterceptor wraps.
 */
package com.obviro.common.binder.intercept;

/**
 * Runs around the calls that a module's bindInterceptor selects.
 */
public interface IMethodInterceptor {

	/**
	 * Its return value is what the caller receives.
	 */
	Object invoke(IMethodInvocation methodInvocation) throws Throwable;
}
