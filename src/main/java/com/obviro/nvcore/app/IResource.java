/*
 * Describes a served resource by its type, its content string and when it last changed.
 */
package com.obviro.nvcore.app;

public interface IResource {

	ResourceType getType();

	long getLastUpdate();

	String getResource();
}
