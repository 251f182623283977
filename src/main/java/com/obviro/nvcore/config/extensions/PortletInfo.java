/*
 * Builds the portlet-info block of a portlet.xml entry, using the model title as both title and
 * short title, plus the model's keywords.
 */
package com.obviro.nvcore.config.extensions;

import com.obviro.nvcore.extensions.model.PortletModel;
import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("portlet-info")
public class PortletInfo {

	@XStreamAlias("title")
	String title;
	
	@XStreamAlias("short-title")
	String shortTitle;
	
	@XStreamAlias("keywords")
	String keywords;
	
	public PortletInfo(PortletModel pm){
		title = pm.getTitle();
		shortTitle = pm.getTitle();
		keywords = pm.getKeywords();
	}

}
