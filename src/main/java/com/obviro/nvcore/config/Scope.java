/*
 * Bean scopes, each resolved to a JSF external-context map.
 */
package com.obviro.nvcore.config;

import java.util.Map;

import javax.faces.context.FacesContext;

public enum Scope {
	REQUEST, SESSION, USER, APPLICATION;

	public Map<String, Object> getScopeMap() {
		FacesContext context = FacesContext.getCurrentInstance();
		// USER and REQUEST both fall through to the request map. A current FacesContext is
		// required.
		switch (this) {
		case SESSION:
			return context.getExternalContext().getSessionMap();
		case APPLICATION:
			return context.getExternalContext().getApplicationMap();
		default:
			return context.getExternalContext().getRequestMap();
		}
	}
}
