package com.obviro.nvcore.config.annotations;

import net.java.sezpoz.Indexable;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The test annotation. This annotation describes a named test type in the application.
 * 
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
@Indexable
public @interface Test {

	/**
	 * @return The name of the test.
	 */
	String name();
	
}
