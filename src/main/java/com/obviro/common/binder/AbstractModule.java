/*
 * Gives Guice module setup a smaller API. configure(Binder) holds Guice's binder only while the
 * subclass's configure() runs, and bind and bindInterceptor write through it. bind returns a
 * BindingBuilder that can switch to a named binding before the target is chosen. Each interceptor
 * is wrapped so that it sees IMethodInvocation rather than Guice's own invocation type.
 */
package com.obviro.common.binder;

import com.obviro.common.binder.intercept.IMethodInterceptor;
import com.obviro.common.binder.intercept.IMethodInvocation;
import com.google.inject.Binder;
import com.google.inject.binder.AnnotatedBindingBuilder;
import com.google.inject.binder.LinkedBindingBuilder;
import com.google.inject.binder.ScopedBindingBuilder;
import com.google.inject.matcher.Matcher;
import com.google.inject.name.Names;

import java.lang.reflect.Method;

/**
 * Base of the modules that Factory loads: configure() declares bindings and interceptors with
 * bind and bindInterceptor, which are handed on to Guice.
 */
public abstract class AbstractModule implements IModule {

	/**
	 * Set only while configure(Binder) runs; bind and bindInterceptor called at any other time
	 * meet a null binder.
	 */
	private Binder binder;

	protected abstract void configure();

	/**
	 * Called by Guice each time Factory builds its injector.
	 */
	@Override
	public final synchronized void configure(Binder guiceBinder) {
		// Synchronized because Factory rebuilds the injector from the same module instances on
		// every load, and two builds must not share this field.
		binder = guiceBinder;
		try {
			configure();
		} finally {
			// Cleared in finally so that a configure() that throws leaves no stale binder behind.
			binder = null;
		}
	}

	protected <T> BindingBuilder<T> bind(Class<T> type) {
		return new BindingBuilder<T>(binder.bind(type));
	}

	/**
	 * Every method that both matchers select, in every object Factory makes, runs through the
	 * interceptors in the given order.
	 */
	protected void bindInterceptor(Matcher<? super Class<?>> classMatcher, Matcher<? super Method> methodMatcher,
			IMethodInterceptor... interceptors) {
		for (IMethodInterceptor interceptor : interceptors) {
			// Each interceptor gets its own Guice binding, registered in array order; the lambda
			// adapts Guice's invocation so that getMethod and proceed forward to it.
			binder.bindInterceptor(classMatcher, methodMatcher, invocation -> interceptor.invoke(new IMethodInvocation() {

				@Override
				public Method getMethod() {
					return invocation.getMethod();
				}

				@Override
				public Object proceed() throws Throwable {
					return invocation.proceed();
				}
			}));
		}
	}

	/**
	 * The target of one binding; as(name) makes it a named binding, read with
	 * Factory.getNamedInstance.
	 */
	public static final class BindingBuilder<T> {

		private final AnnotatedBindingBuilder<T> builder;
		private LinkedBindingBuilder<T> target;

		BindingBuilder(AnnotatedBindingBuilder<T> builder) {
			this.builder = builder;
			this.target = builder;
		}

		public BindingBuilder<T> as(String name) {
			target = builder.annotatedWith(Names.named(name));
			return this;
		}

		public ScopedBindingBuilder to(Class<? extends T> implementation) {
			return target.to(implementation);
		}

		public ScopedBindingBuilder toProvider(Class<? extends IProvider<? extends T>> provider) {
			return target.toProvider(provider);
		}
	}
}
