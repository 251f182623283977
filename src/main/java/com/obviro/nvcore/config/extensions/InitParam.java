/*
 * Holds one name and value pair, which XStream writes as an init-param element inside a portlet
 * entry.
 */
package com.obviro.nvcore.config.extensions;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("init-param")
public class InitParam {
	
	String name;
	String value;
	
	public InitParam(String name, String value){
		this.name = name;
		this.value = value;
	}
}
