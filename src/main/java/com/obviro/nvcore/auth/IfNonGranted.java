/*
 * A role-check map that negates IfAnyGranted: true when no listed role is held.
 */
package com.obviro.nvcore.auth;

public class IfNonGranted extends AuthMap {

	private static final long serialVersionUID = 1L;

	/**
	 * True when the user holds no role of the comma-separated key.
	 */
	@Override
	public Object get(Object key) {
		return Boolean.valueOf(!anyGranted(key));
	}
}
