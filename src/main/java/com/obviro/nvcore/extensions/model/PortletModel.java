/*
 * A mutable bean of one portlet's settings, with plain getters and setters plus a public
 * resolvedId field that is assigned later.
 */
package com.obviro.nvcore.extensions.model;

import java.util.Map;

/**
 * One portlet that an extension provider offers. The provider sets its fields; resolvedId is
 * given when the portlet files are generated.
 */
public class PortletModel {

	/**
	 * The generated portlet id, such as "2_EXT".
	 */
	public String resolvedId;

	/**
	 * Every field is set only through its setter, which checks nothing.
	 */
	private String key;
	private String title;
	private String icon;
	private String keywords;
	private PortletCategory category;
	/**
	 * The boolean flags default to false and the other fields to null until set.
	 */
	private boolean instanceable;
	private boolean supportsMaximize;
	private Map<String, String> preferences;

	/**
	 * A view path (with a slash) or a key appended to the portlet view page.
	 */
	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getKeywords() {
		return keywords;
	}

	public void setKeywords(String keywords) {
		this.keywords = keywords;
	}

	public PortletCategory getCategory() {
		return category;
	}

	public void setCategory(PortletCategory category) {
		this.category = category;
	}

	public boolean isInstanceable() {
		return instanceable;
	}

	public void setInstanceable(boolean instanceable) {
		this.instanceable = instanceable;
	}

	public boolean isSupportsMaximize() {
		return supportsMaximize;
	}

	public void setSupportsMaximize(boolean supportsMaximize) {
		this.supportsMaximize = supportsMaximize;
	}

	public Map<String, String> getPreferences() {
		return preferences;
	}

	/**
	 * Keeps the given map itself, so later changes the caller makes to it show here.
	 */
	public void setPreferences(Map<String, String> preferences) {
		this.preferences = preferences;
	}
}
