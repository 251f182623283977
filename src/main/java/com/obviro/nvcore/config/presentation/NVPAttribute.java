/*
 * Names one attribute to present, with an optional label. getAllAttributes expands it into the
 * attribute followed by the dependencies of any view function registered under the same name.
 */
package com.obviro.nvcore.config.presentation;

import com.obviro.nvcore.config.manager.views.IViewFunction;
import com.obviro.nvcore.registry.Registry;
import com.google.common.collect.Lists;

import java.util.Arrays;
import java.util.List;

public class NVPAttribute {
	
	/**
	 * False here; NVPCompositeAttr sets it to true in its constructor.
	 */
	protected boolean composite;
	String attribute;
	String label;
	
	public NVPAttribute(String attribute){
		this.attribute = attribute;
	}
	
	/**
	 * Leaves attribute null; used by the composite subclass, which keeps its names in its own
	 * list.
	 */
	protected NVPAttribute(){
	}
	
	public void label(String l){
		this.label = l;
	}

	public boolean isComposite() {
		return composite;
	}
	
	public boolean hasLabel() {
		return label != null;
	}
	
	public String getLabel() {
		return label;
	}
	
	public String getAttribute() {
		return attribute;
	}
	
	public List<String> getAllAttributes(){
		// Example: if the function registered as "total" depends on "a" and "b", the result is
		// [total, a, b]; with no function or no dependencies it is [total]. Both branches return
		// fixed-size lists.
		IViewFunction<?> f = Registry.getViewFunction(attribute);
		if(f!=null && f.hasDependencies()){
			return Lists.asList(attribute, f.getDependencies());
		}else{
			return Arrays.asList(attribute);
		}
	}
}
