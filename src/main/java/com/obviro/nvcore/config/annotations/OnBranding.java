package com.obviro.nvcore.config.annotations;

import net.java.sezpoz.Indexable;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The branding annotation. This annotation describes a branding implementation.
 * 
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
@Indexable
public @interface OnBranding {

	/**
	 * When true, marks this branding implementation as the default; false unless set.
	 */
	boolean isDefault() default false;
	
}
