/*
 * Answers role and user-name queries from the current JSF external context, so every call reflects
 * the request active on the calling thread.
 */
package com.obviro.nvcore.auth;

import javax.faces.context.FacesContext;

public class AuthContextImpl extends AuthContext {

	private static final long serialVersionUID = 1L;

	@Override
	public boolean isUserInRole(String role) {
		return FacesContext.getCurrentInstance().getExternalContext().isUserInRole(role);
	}

	@Override
	public String getUsername() {
		return FacesContext.getCurrentInstance().getExternalContext().getRemoteUser();
	}
}
