/*
 * One intercepted call as handed to IMethodInterceptor; AbstractModule builds it by forwarding to
 * Guice's invocation.
 */
package com.obviro.common.binder.intercept;

import java.lang.reflect.Method;

/**
 * One intercepted call: the method called, and the way on to it.
 */
public interface IMethodInvocation {

	Method getMethod();

	/**
	 * Runs the next interceptor, or the method itself, and returns its result.
	 */
	Object proceed() throws Throwable;
}
