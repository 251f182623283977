package com.obviro.nvcore.config.extensions;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("supports")
public class SupportsParam {
	
	public SupportsParam() {
		this(true);
	}
	
	/**
	 * View mode is always set; edit mode only when editMode is true, otherwise left null.
	 */
	public SupportsParam(boolean editMode) {
		if (editMode){
			pref = "edit";
		}
		view = "view";
	}

	@XStreamAlias("mime-type")
	public String mime = "text/html";
	
	@XStreamAlias("portlet-mode")
	public String view;
	
	@XStreamAlias("portlet-mode")
	public String pref;

}
