/*
 * A role-check map whose get is true only when every listed role is held.
 */
package com.obviro.nvcore.auth;

public class IfAllGranted extends AuthMap {

	private static final long serialVersionUID = 1L;

	/**
	 * True when the user holds every role of the comma-separated key.
	 */
	@Override
	public Object get(Object key) {
		// Returns FALSE at the first role that is not held.
		AuthContext context = getAuthContext();
		for (String role : roles(key)) {
			if (!context.isUserInRole(role)) {
				return Boolean.FALSE;
			}
		}
		return Boolean.TRUE;
	}
}
