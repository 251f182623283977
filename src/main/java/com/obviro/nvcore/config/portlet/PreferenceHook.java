/*
 * Collects PrefAttribute entries under a title, kept in the order they are passed to chained add
 * calls.
 */
package com.obviro.nvcore.config.portlet;

import com.google.common.collect.Lists;

import java.util.List;

/**
 * PreferenceHook is a helper tool to describe user preferences as a titled
 * list of {@link PrefAttribute}s.
 *
 */
public class PreferenceHook {
	List<PrefAttribute> attributes;
	String title;
	/**
	 * Set by the two-argument create and null from the one-argument one; no getter here reads it.
	 */
	String requiredAttribute;

	PreferenceHook(String title, String requiredAttribute) {
		this.title = title;
		this.requiredAttribute = requiredAttribute;
	}

	public static PreferenceHook create(String title) {
		return new PreferenceHook(title, null);
	}

	public static PreferenceHook create(String title, String requiredAttribute) {
		return new PreferenceHook(title, requiredAttribute);
	}

	public PreferenceHook add(PrefAttribute attribute) {
		// The list is created lazily, so getAttributes returns null when add was never called.
		if (attributes == null) {
			attributes = Lists.newArrayList();
		}
		attributes.add(attribute);
		return this;
	}

	public String getTitle() {
		return title;
	}

	public List<PrefAttribute> getAttributes() {
		return attributes;
	}
}
