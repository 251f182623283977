package com.obviro.nvcore.auth;

public class IfAnyGranted extends AuthMap {

	private static final long serialVersionUID = 1L;

	/**
	 * True when the user holds at least one role of the comma-separated key.
	 */
	@Override
	public Object get(Object key) {
		AuthContext context = getAuthContext();
		for (String role : roles(key)) {
			if (context.isUserInRole(role)) {
				return Boolean.TRUE;
			}
		}
		return Boolean.FALSE;
	}
}
