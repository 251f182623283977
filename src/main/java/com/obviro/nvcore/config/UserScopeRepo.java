/*
 * Keeps a map of values for each user in a static expiring map, keyed by the remote user name
 * parsed as a number. Entries drop 60 minutes after their last access. With no FacesContext or a
 * non-numeric remote user there is no id, so put does nothing and get returns null.
 */
package com.obviro.nvcore.config;

import com.obviro.common.collections.ExpiringMap;
import com.google.common.collect.Maps;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.faces.context.FacesContext;

public class UserScopeRepo {

	private static final Map<Long, Map<String, Object>> userRegistry = ExpiringMap.builder().expiration(60L, TimeUnit.MINUTES)
			.expirationPolicy(ExpiringMap.ExpirationPolicy.ACCESSED).build();

	public static synchronized void put(String key, Object value) {

		Long userId = userId();
		if (userId != null) {
			Map<String, Object> um = null;
			// The check-then-create runs under the class lock, so two puts for a new user share
			// one map. Writes to that map lock on the map itself.
			if (userRegistry.containsKey(userId)) {
				um = userRegistry.get(userId);
			} else {
				um = Maps.newHashMap();
				userRegistry.put(userId, um);
			}
			synchronized (um) {
				um.put(key, value);
			}
		}
	}

	public static Map<String, Object> get() {

		Long userId = userId();
		if (userId != null) {
			return userRegistry.get(userId);
		}
		return null;
	}

	public static void clear(Long userId) {

		if (userId != null) {
			userRegistry.remove(userId);
		}
	}

	static Long userId() {

		FacesContext context = FacesContext.getCurrentInstance();
		if (context != null) {
			try {
				return Long.parseLong(context.getExternalContext().getRemoteUser());

			} catch (NumberFormatException nfe) {
				nfe.printStackTrace();
			}
		}
		return null;
	}
}
