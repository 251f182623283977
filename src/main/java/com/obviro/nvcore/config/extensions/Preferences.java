/*
 * Turns a map of preference names and values into preference elements with no wrapping list
 * element, in the map's iteration order. Each Preference writes its name and value as child
 * elements.
 */
package com.obviro.nvcore.config.extensions;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@XStreamAlias("portlet-preferences")
public class Preferences {

	@XStreamImplicit
	List<Preference> prefs;
	
	public Preferences(Map<String, String> prefMap) {
		super();
		prefs = new ArrayList<Preferences.Preference>();
		
		for(String k : prefMap.keySet()){
			prefs.add(new Preference(k, prefMap.get(k)));
		}
	}

	@XStreamAlias("preference")
	public static class Preference {
		String name;
		String value;
		
		public Preference(String name, String value) {
			super();
			this.name = name;
			this.value = value;
		}
	}
}
