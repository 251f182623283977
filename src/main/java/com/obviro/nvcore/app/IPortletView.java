package com.obviro.nvcore.app;

import com.obviro.nvcore.config.portlet.PreferenceHook;

import javax.faces.component.UIComponent;

/**
 * A portlet view: initialized for a window id, it then supplies its component tree and
 * preferences.
 */
public interface IPortletView {

	void initialize(String windowId) throws Exception;

	void initDataModel();

	UIComponent getView();

	boolean supportsMultiDomain();

	PreferenceHook getPreferences();

	/**
	 * Flag indicating if this view prefers to load asynchronously.
	 */
	boolean isAsyncPreferred();
}
