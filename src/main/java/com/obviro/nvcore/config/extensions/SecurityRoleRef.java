/*
 * Wraps one role name, written as a security-role-ref element with a role-name child.
 */
package com.obviro.nvcore.config.extensions;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("security-role-ref")
public class SecurityRoleRef {
	@XStreamAlias("role-name")
	String name;
	
	public SecurityRoleRef(String roleName){
		name = roleName;
	}

}
