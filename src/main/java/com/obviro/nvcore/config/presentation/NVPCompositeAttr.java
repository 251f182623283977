/*
 * Presentation attribute built from several attribute names in order, some paired with static text
 * keyed by attribute name. getAllAttributes flattens each name and its view-function dependencies
 * into one list.
 */
package com.obviro.nvcore.config.presentation;

import com.obviro.nvcore.config.manager.views.IViewFunction;
import com.obviro.nvcore.registry.Registry;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class NVPCompositeAttr extends NVPAttribute{
	/**
	 * Insertion order is kept and duplicates are allowed.
	 */
	List<String> attributes = Lists.newArrayList();
	Map<String,String> staticMapping;
	
	public NVPCompositeAttr(){
		this.composite = true;
	}
	
	public NVPCompositeAttr add(String attr){
		attributes.add(attr);
		return this;
	}
	
	public NVPCompositeAttr add(String staticText, String attr){
		attributes.add(attr);
		if(staticMapping==null){
			staticMapping = Maps.newHashMap();
		}
		// Static text is keyed by attribute, so adding the same attribute twice with text keeps
		// only the later text while the list holds the name twice.
		staticMapping.put(attr,staticText);
		return this;
	}
	
	
	
	public String[] getAttributes() {
		return attributes.toArray(new String[0]);
	}
	
	@Override
	public List<String> getAllAttributes(){
		// Example: for [x, y] where y's function depends on z, the result is [x, y, z]. Unlike the
		// parent's, this list is a fresh, resizable ArrayList.
		List<String> aList = new ArrayList<String>();
		
		for (String attr : attributes) {
			IViewFunction<?> f = Registry.getViewFunction(attr);
			if(f!=null && f.hasDependencies()){
				aList.addAll(Lists.asList(attr, f.getDependencies()));
			}else{
				aList.add(attr);
			}
		}
		return aList;
	}
}
