/*
 * Request parameter names used in URLs served by NVResourceProvider.
 */
package com.obviro.nvcore.listener;

public interface IResourceDefs {
	public static final String TYPE_PARAM = "t";
	public static final String SESSION_PARAM = "s";
	public static final String RESOURCE_PARAM = "r";
}
