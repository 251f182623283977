/*
 * Builds a dynamic resource's data and filename for a session:key string.
 */
package com.obviro.nvcore.listener;

import com.obviro.nvcore.DynamicResource;

public interface IResourceProvider {
	DynamicResource onResourceRequest(String key) throws Exception;
}
