package com.obviro.nvcore.config.manager.views;

import com.obviro.nvcore.function.IFunction;

import javax.faces.component.UIComponent;

/**
 * Base interface for interceptors and function decorators
 * 
 * 
 * @param <T>
 *            the type returned by the fluent setters
 */
public interface IViewFunction<T> extends IFunction<BEViewContainer, UIComponent> {

	/**
	 * Indicates if the functions requires a dependency to preprocess the result
	 * 
	 * @return true if dependencies are defined
	 */
	public boolean hasDependencies();

	/**
	 * @return the dependencies of this function
	 */
	public String[] getDependencies();

	/**
	 * Sets the tooltip source and context of this function.
	 * 
	 * @param sourceId
	 *            the tooltip source id
	 * @param context
	 *            the tooltip context
	 * @return this function
	 */
	public T tooltip(String sourceId, Object context);
}
