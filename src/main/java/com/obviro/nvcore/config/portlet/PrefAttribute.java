/*
 * Describes one user preference field: its type, attribute key, label, optional default, required
 * flag and, for choice fields, display/value pairs. create starts it, and the chainable methods
 * fill in the rest.
 */
package com.obviro.nvcore.config.portlet;

import com.google.common.collect.Lists;

import java.util.List;

public class PrefAttribute {
	public static enum Type{
		BOOLEAN , OPTIONS, PASSWORD, TEXT; 
	}
	/**
	 * Positions inside each String[] in options, matching the order addOption writes: display
	 * first, then value.
	 */
	public static final int OPT_DISPLAY_IDX = 0;
	public static final int OPT_VALUE_IDX = 1;
	List<String[]> options;
	String attribute;
	String defaultValue;
	String label;
	Type type;
	boolean required;
	
	PrefAttribute(Type type, String attribute, String label){
		this.type = type;
		this.attribute = attribute;
		this.label = label;
	}
	
	public static PrefAttribute create(Type type, String attribute, String label){
		return new PrefAttribute(type, attribute, label);
	}
	
	public PrefAttribute addOption(String display, String value){
		// options stays null until the first addOption, so getOptions returns null rather than an
		// empty list for fields without options.
		if(options==null){
			options = Lists.newArrayList();
		}
		options.add(new String[]{display , value});
		return this;
	}
	
	public PrefAttribute required(){
		this.required = true;
		return this;
	}
	
	public PrefAttribute defaultValue(boolean value){
		// A boolean default is stored as the text "true" or "false", so getDefaultValue always
		// returns a String.
		this.defaultValue = String.valueOf(value);
		return this;
	}
	
	public PrefAttribute defaultValue(String value){
		this.defaultValue = value;
		return this;
	}

	public String getAttribute() {
		return attribute;
	}

	public String getLabel() {
		return label;
	}

	public Type getType() {
		return type;
	}

	public List<String[]> getOptions() {
		return options;
	}

	public String getDefaultValue() {
		return defaultValue;
	}

	public boolean isRequired() {
		return required;
	}
}
