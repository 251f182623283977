/*
 * Thin forwards to Guice's matchers, for the classMatcher and methodMatcher of bindInterceptor.
 */
package com.obviro.common.binder.matcher;

import com.google.inject.matcher.Matcher;

import java.lang.annotation.Annotation;
import java.lang.reflect.AnnotatedElement;

/**
 * Selects the classes and methods that an interceptor applies to.
 */
public final class Matchers {

	private Matchers() {
	}

	/**
	 * Accepts every class and every method.
	 */
	public static Matcher<Object> any() {
		return com.google.inject.matcher.Matchers.any();
	}

	/**
	 * Accepts classes or methods that bear the annotation, which must have runtime retention.
	 */
	public static Matcher<AnnotatedElement> annotatedWith(Class<? extends Annotation> annotationType) {
		return com.google.inject.matcher.Matchers.annotatedWith(annotationType);
	}
}
