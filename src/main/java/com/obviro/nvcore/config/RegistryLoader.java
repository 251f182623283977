/*
 * Pairs a registry importer instance with its class and priority so the scanner can sort importers
 * before calling register.
 */
package com.obviro.nvcore.config;

import com.obviro.nvcore.registry.IRegistryImporter;

public class RegistryLoader implements Comparable<RegistryLoader> {
	private Class<?> clazz;
	private IRegistryImporter instance;

	private int priority;

	private RegistryLoader(Class<?> clazz, IRegistryImporter instance, int priority) {
		this.clazz = clazz;
		this.priority = priority;
		this.instance = instance;
	}

	public static RegistryLoader get(Class<?> clazz, IRegistryImporter instance, int priority) {
		return new RegistryLoader(clazz, instance, priority);
	}

	@Override
	public int compareTo(RegistryLoader o) {
		// Compares the other loader's priority to this one, reversing the natural order. A higher
		// priority sorts first, and equal priorities compare as 0.
		return Integer.valueOf(o.priority).compareTo(Integer.valueOf(priority));
	}

	public IRegistryImporter getImporter() {
		return instance;
	}

	public Class<?> getClazz() {
		return clazz;
	}

	public int getPriority() {
		return priority;
	}

}
