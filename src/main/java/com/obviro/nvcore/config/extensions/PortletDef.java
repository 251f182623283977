/*
 * Builds one portlet.xml entry from a PortletModel for XStream to write. The constructor picks the
 * view page from the model key and attaches four security role refs. It adds preferences only when
 * the model has some, and always adds a portlet-info block. PortletExtensionUtil registers the
 * security list as an implicit collection, so each role sits directly under the portlet element.
 */
package com.obviro.nvcore.config.extensions;

import com.obviro.nvcore.extensions.model.PortletModel;
import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.util.ArrayList;
import java.util.List;

@XStreamAlias("portlet")
public class PortletDef {
	
	public final static String PORTLET_CLASS = "com.icesoft.faces.webapp.http.portlet.MainPortlet";
	public final static String VIEW_URL = "com.icesoft.faces.portlet.viewPageURL";

	@XStreamAlias("portlet-name")
	String portlet;
	
	@XStreamAlias("display-name")
	String display;
	
	@XStreamAlias("portlet-class")
	String pclass = PORTLET_CLASS;
	
	@XStreamAlias("init-param")
	InitParam viewParam;  //view page
	
	@XStreamAlias("init-param")
	InitParam context;
	
	@XStreamAlias("init-param")
	InitParam prefParam; //preferences
	
	@XStreamAlias("expiration-cache")
	int cache;
	
	@XStreamAlias("supports")
	SupportsParam supports;

	@XStreamAlias("portlet-info")
	PortletInfo pinfo;
	
	@XStreamAlias("portlet-preferences")
	Preferences prefs;

	List<SecurityRoleRef> security;

	public PortletDef(PortletModel pm) {
		portlet = pm.resolvedId;
		display = pm.getTitle();
		security = new ArrayList<SecurityRoleRef>();
		security.add(new SecurityRoleRef("administrator"));
		security.add(new SecurityRoleRef("guest"));
		security.add(new SecurityRoleRef("power-user"));
		security.add(new SecurityRoleRef("user"));
		
		// A key containing '/' is used as the view path unchanged; otherwise a key such as 'abc'
		// gives '/nvportlet.iface?abc'. Both branches leave edit mode unsupported.
		if (pm.getKey().indexOf("/")>-1){
			//Key is a full view path
			viewParam = new InitParam(VIEW_URL, pm.getKey());
			supports = new SupportsParam(false);
		}else{
			//Key is appended to the portlet view page
			viewParam = new InitParam(VIEW_URL, "/nvportlet.iface?" + pm.getKey());
			supports = new SupportsParam(false);
		}
		
		if (pm.getPreferences() != null && !pm.getPreferences().isEmpty()){
			prefs = new Preferences(pm.getPreferences());
		}
		
		pinfo = new PortletInfo(pm);
	}

}
