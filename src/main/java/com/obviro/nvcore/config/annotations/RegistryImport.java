/*
 * Declares a type annotation kept at run time and indexed by SezPoz, so its bearers can be listed
 * without scanning classes.
 */
package com.obviro.nvcore.config.annotations;

import net.java.sezpoz.Indexable;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The registry import annotation.
 *		Default priority is zero.
 * 
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
@Indexable
public @interface RegistryImport {

	int priority() default 0;
	
}
