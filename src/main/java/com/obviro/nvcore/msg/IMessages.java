package com.obviro.nvcore.msg;

import java.util.ResourceBundle;

public interface IMessages
{
	/**
	 * Joins category and tag into one bundle key, e.g. "errors" + DELIM + 12 is "errors.12".
	 */
	public static final String DELIM = ".";
	/**
	 * Returned by fetch(String, String...) in place of a lookup when the key is null.
	 */
	public static final String KEY_NOTDECLARED = "Message key was null";

	/*
	 * Returns message resource by message tag category and message tag.
	 */
	String get(String key, String message);

	/*
	 * Returns message resource by message.
	 */
	String get(String message);

	/*
	 * Returns message resource by message tag.
	 */
	String get(String key, int message);

	/*
	 * Formats (replaces tokens) and returns message resource by message tag.
	 */
	String get(String key, int message, String... params);

	/*
	 * Returns message resource.
	 */
	String fetchWithDefault(String id, String defaultValue);

	/*
	 * Returns message resource.
	 */
	String fetch(String message);

	/*
	 * Formats (replaces tokens) and returns message resource.
	 */
	String fetch(String message, String... params);

	/*
	 * Returns resource bundle.
	 */
	ResourceBundle getBundle();

}
