/*
 * Forwards every Map call to the current request's parameters.
 */
package com.obviro.nvcore.app.faces;

import com.google.common.collect.ForwardingMap;

import java.util.Map;

import javax.faces.context.FacesContext;

/**
 * The parameter map of the request of the current FacesContext, looked up at each call.
 */
public class ParamsImpl extends ForwardingMap<String, String> implements Params {

	/**
	 * Fetched on every call and never cached, so one instance follows each new request.
	 */
	@Override
	protected Map<String, String> delegate() {
		return FacesContext.getCurrentInstance().getExternalContext().getRequestParameterMap();
	}
}
