/*
 * Models one portlet entry of liferay-portlet.xml, which XStream writes using the field aliases as
 * element names. The PortletModel constructor fixes render weight 2, no ajax, the core stylesheet
 * as header CSS and the default resource added. XStream leaves null fields out of the output, so
 * fields this constructor never sets produce no elements.
 */
package com.obviro.nvcore.config.extensions;

import com.obviro.nvcore.extensions.model.PortletModel;
import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("portlet")
public class LRPortlet {

	final static String CORE_CSS = "/css/coremin.css";

	@XStreamAlias("portlet-name")
	String name;
	
	@XStreamAlias("icon")
	String icon;
	
	@XStreamAlias("control-panel-entry-category")
	public String control_panel;
	
	@XStreamAlias("instanceable")
	Boolean instanceable;
	
	@XStreamAlias("render-weight")
	Integer weight;
	
	@XStreamAlias("ajaxable")
	Boolean ajaxable;
	
	@XStreamAlias("friendly-url-mapper-class")
	public String friendlyUrl;
	
	@XStreamAlias("use-default-template")
	public Boolean useDefaultTemplate;
	
	@XStreamAlias("css-class-wrapper")
	public String cssWrapper;

	@XStreamAlias("header-portlet-css")
	public String portletCSS;
	
	@XStreamAlias("add-default-resource")
	public Boolean defaultResource;
	
	@XStreamAlias("system")
	public Boolean system;
	
	public LRPortlet(String name){
		this.name = name;
	}
	
	public LRPortlet(PortletModel pm){
		name = pm.resolvedId;
		icon = getIcon(pm.getIcon());
		instanceable = pm.isInstanceable();
		weight = 2;
		ajaxable = false;
		portletCSS = CORE_CSS;
		defaultResource = true;
	}

	/**
	 * Adds a leading slash when it is missing, so 'img/a.png' becomes '/img/a.png'; a null path
	 * stays null.
	 */
	private String getIcon(String iconPath) {
		if (iconPath == null) return null;
		if (!iconPath.startsWith("/")) return "/" + iconPath;
		return iconPath;
	}
	
	
}
