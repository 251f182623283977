/*
 * Base for a user's authorization context: subclasses answer role membership and the user name,
 * and four role-query objects, such as IfGranted, let expressions index them by role name to test
 * the current user's roles.
 */
package com.obviro.nvcore.auth;

import java.io.Serializable;

public abstract class AuthContext implements Serializable {

	private static final long serialVersionUID = 1L;

	// Expression ifGranted Map
	private IfGranted ifGranted = new IfGranted();

	// Expression ifAllGranted Map
	private IfAllGranted ifAllGranted = new IfAllGranted();

	// Expression ifAnyGranted Map
	private IfAnyGranted ifAnyGranted = new IfAnyGranted();

	// Expression ifNonGranted Map
	private IfNonGranted ifNonGranted = new IfNonGranted();

	public IfGranted getIfGranted() {
		return ifGranted;
	}

	public IfAllGranted getIfAllGranted() {
		return ifAllGranted;
	}

	public IfAnyGranted getIfAnyGranted() {
		return ifAnyGranted;
	}

	public IfNonGranted getIfNonGranted() {
		return ifNonGranted;
	}

	public abstract boolean isUserInRole(String role);

	public abstract String getUsername();
}
