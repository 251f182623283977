/*
 * A mutable value object describing an annotated class: its class, registered name, scope, and the
 * startup and view-controller flags. The scanner builds controller descriptors with the
 * four-argument constructor. It builds test-view descriptors with the two-argument one, which
 * leaves scope null and both flags false.
 */
package com.obviro.nvcore.config;

public class AnnotationDescriptor implements Comparable<AnnotationDescriptor> {
	private Class<?> clazz;
	private String name;
	private Scope scope;
	private boolean startup;
	private boolean viewController;

	public AnnotationDescriptor() {

	}

	public AnnotationDescriptor(Class<?> testClazz, String name) {
		clazz = testClazz;
		this.name = name;

	}

	public AnnotationDescriptor(Class<?> clazz, String name, Scope scope, boolean startup) {
		this.clazz = clazz;
		this.name = name;
		this.scope = scope;
		this.startup = startup;
	}

	/**
	 * DefaultAnnotationScanner uses the four-argument form, so its controller descriptors keep
	 * viewController false.
	 */
	public AnnotationDescriptor(Class<?> clazz, String name, Scope scope, boolean startup, boolean viewController) {
		this.clazz = clazz;
		this.name = name;
		this.scope = scope;
		this.startup = startup;
		this.viewController = viewController;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Scope getScope() {
		return scope;
	}

	public void setScope(Scope scope) {
		this.scope = scope;
	}

	public Class<?> getClazz() {
		return clazz;
	}

	public void setClazz(Class<?> clazz) {
		this.clazz = clazz;
	}

	public boolean isStartup() {
		return startup;
	}

	public void setStartup(boolean startup) {
		this.startup = startup;
	}

	public boolean isViewController() {
		return viewController;
	}

	public void setViewController(boolean viewController) {
		this.viewController = viewController;
	}

	@Override
	public int compareTo(AnnotationDescriptor o) {
		if (o != null) {
			return this.name.compareTo(o.getName());
		} else {
			return 0;
		}
	}

}
