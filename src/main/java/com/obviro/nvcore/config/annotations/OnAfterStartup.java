package com.obviro.nvcore.config.annotations;

import net.java.sezpoz.Indexable;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The after startup annotation. This annotation describes a type that is run after the application has started.
 * 
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
@Indexable
public @interface OnAfterStartup {

}
