/*
 * Wraps the JSF view handler so that each newly created view starts with an empty per-view map in
 * the session; everything else is left to the wrapped handler.
 */
package com.obviro.nvcore.app;

import com.obviro.nvcore.util.Constants;

import java.util.HashMap;
import java.util.Map;

import javax.faces.application.ViewHandler;
import javax.faces.application.ViewHandlerWrapper;
import javax.faces.component.UIViewRoot;
import javax.faces.context.FacesContext;

public class NVViewHandler extends ViewHandlerWrapper {

	private ViewHandler base;

	public NVViewHandler(ViewHandler base) {
		this.base = base;
	}

	public UIViewRoot createView(FacesContext facesContext, String viewId) {

		Map<String, Object> sessionMap = facesContext.getExternalContext().getSessionMap();

		// Replaced before delegating, so a new view never sees entries left by the previous one.
		sessionMap.put(Constants.VIEW_SCOPE_KEY, new HashMap<String, Object>());

		return getWrapped().createView(facesContext, viewId);
	}

	@Override
	public ViewHandler getWrapped() {
		return base;
	}
}
