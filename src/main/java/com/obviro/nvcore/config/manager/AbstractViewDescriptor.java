/*
 * An immutable triple of view id, view interface and optional implementation class, for subclasses
 * to extend.
 */
package com.obviro.nvcore.config.manager;

/**
 * Describes a view by its id, the view interface it serves and, where one is given, the class
 * that implements it.
 */
public abstract class AbstractViewDescriptor<T> {

	/**
	 * Protected, so subclasses can read it directly as well as through getId.
	 */
	protected final String id;
	private final Class<T> viewType;
	private final Class<? extends T> implClass;

	protected AbstractViewDescriptor(String id, Class<T> viewType, Class<? extends T> implClass) {
		this.id = id;
		this.viewType = viewType;
		this.implClass = implClass;
	}

	/**
	 * For a view with no implementation class of its own; getImplClass gives null.
	 */
	protected AbstractViewDescriptor(String id, Class<T> viewType) {
		this(id, viewType, null);
	}

	public String getId() {
		return id;
	}

	public Class<T> getViewType() {
		return viewType;
	}

	/**
	 * Null when the two-argument constructor was used.
	 */
	public Class<? extends T> getImplClass() {
		return implClass;
	}
}
