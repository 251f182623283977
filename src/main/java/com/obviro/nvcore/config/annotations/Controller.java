package com.obviro.nvcore.config.annotations;

import net.java.sezpoz.Indexable;
import com.obviro.nvcore.config.Scope;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The controller annotation. This annotation describes a controller bean in the application.
 * 
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
@Indexable
public @interface Controller {

	/**
	 * @return The name of the bean.
	 */
	String name();

	/**
	 * @return The scope for this controller.
	 */
	Scope scope() default Scope.REQUEST;
	
	/**
	 * @return Whether this controller is to be started, in case it implements the {@link Runnable} interface.
	 */
	boolean startup() default false;
}
