/*
 * Forwards every Map call to the current session map, so writes land in the session.
 */
package com.obviro.nvcore.app.faces;

import com.google.common.collect.ForwardingMap;

import java.util.Map;

import javax.faces.context.FacesContext;

/**
 * The session map of the current FacesContext, looked up at each call.
 */
public class SessionImpl extends ForwardingMap<String, Object> implements Session {

	/**
	 * Fetched on every call and never cached.
	 */
	@Override
	protected Map<String, Object> delegate() {
		return FacesContext.getCurrentInstance().getExternalContext().getSessionMap();
	}
}
