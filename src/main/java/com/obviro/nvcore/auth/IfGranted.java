/*
 * Map view where get(role) returns whether the current user holds that role.
 */
package com.obviro.nvcore.auth;

public class IfGranted extends AuthMap {

	@Override
	public Object get(Object key) {
		String role = (String) key;

		return getAuthContext().isUserInRole(role);
	}
}
