/*
 * Runtime-retained method annotation whose value lists comma-separated role names, all of which
 * the interceptor requires.
 */
package com.obviro.nvcore.auth;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Authorize {
	String value();
}
