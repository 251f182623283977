/*
 * Routes four severities, each either page-wide or for one component, through add, which builds a
 * FacesMessage and queues it on the context of the current request.
 */
package com.obviro.nvcore.app.faces;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;

/**
 * Adds messages to the current FacesContext: the key is the summary and the text the detail;
 * page-wide, or for the component's client id.
 */
public class FacesMessagesImpl implements FacesMessages {

	@Override
	public void addInfo(String key, String info) {
		// The four page-wide methods pass a null component.
		add(null, FacesMessage.SEVERITY_INFO, key, info);
	}

	@Override
	public void addError(String key, String error) {
		add(null, FacesMessage.SEVERITY_ERROR, key, error);
	}

	@Override
	public void addWarn(String key, String warn) {
		add(null, FacesMessage.SEVERITY_WARN, key, warn);
	}

	@Override
	public void addFatal(String key, String fatal) {
		add(null, FacesMessage.SEVERITY_FATAL, key, fatal);
	}

	@Override
	public void addInfo(UIComponent component, String key, String info) {
		add(component, FacesMessage.SEVERITY_INFO, key, info);
	}

	@Override
	public void addError(UIComponent component, String key, String error) {
		add(component, FacesMessage.SEVERITY_ERROR, key, error);
	}

	@Override
	public void addWarn(UIComponent component, String key, String warn) {
		add(component, FacesMessage.SEVERITY_WARN, key, warn);
	}

	@Override
	public void addFatal(UIComponent component, String key, String fatal) {
		add(component, FacesMessage.SEVERITY_FATAL, key, fatal);
	}

	private void add(UIComponent component, FacesMessage.Severity severity, String key, String text) {
		// Read at each call, so one instance serves whichever request the thread is handling;
		// outside a request there is no context to add to.
		FacesContext context = FacesContext.getCurrentInstance();
		// A null client id is how FacesContext.addMessage takes a message for the whole view
		// rather than for one component.
		String clientId = component == null ? null : component.getClientId(context);
		context.addMessage(clientId, new FacesMessage(severity, key, text));
	}
}
