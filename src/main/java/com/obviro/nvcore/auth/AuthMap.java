/*
 * The base of the role-check maps used from expressions: subclasses answer get, while this class
 * splits the key into trimmed roles and reads the AuthContext from the application map.
 */
package com.obviro.nvcore.auth;

import com.obviro.nvcore.util.Constants;

import java.io.Serializable;
import java.util.AbstractMap;
import java.util.Collections;
import java.util.Map;
import java.util.Set;

import javax.faces.context.FacesContext;

/**
 * A map for expressions such as #{authContext.ifGranted['admin']}: get answers for the role key
 * of the current user, and nothing is listed.
 */
public abstract class AuthMap extends AbstractMap<String, Object> implements Serializable {

	private static final long serialVersionUID = 1L;

	@Override
	public abstract Object get(Object key);

	@Override
	public Set<Map.Entry<String, Object>> entrySet() {
		// With no entries, containsKey is false and size is 0 for every key, yet get still
		// answers, because get never consults this set.
		return Collections.emptySet();
	}

	/**
	 * Reads the AuthContext stored under "authContext" in the application map; needs a current
	 * FacesContext.
	 */
	protected AuthContext getAuthContext() {
		return (AuthContext) FacesContext.getCurrentInstance().getExternalContext().getApplicationMap()
				.get(Constants.AUTHCONTEXT_KEY);
	}

	/**
	 * Whether the current user holds at least one role of the comma-separated key.
	 */
	protected boolean anyGranted(Object key) {
		// Read once per check; the loop stops at the first granted role.
		AuthContext context = getAuthContext();
		for (String role : roles(key)) {
			if (context.isUserInRole(role)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * The roles of a comma-separated key, each trimmed: "admin, audit" gives "admin" and "audit".
	 */
	protected static String[] roles(Object key) {
		// A key that is not a String throws ClassCastException. split drops trailing empties, so
		// "admin,,audit," gives "admin", "" and "audit".
		String[] roles = ((String) key).split(",");
		for (int i = 0; i < roles.length; i++) {
			roles[i] = roles[i].trim();
		}
		return roles;
	}
}
