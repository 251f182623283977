package com.obviro.nvcore.listener;

import com.obviro.nvcore.DynamicResource;

public abstract interface IResourceProvider {
	public abstract DynamicResource onResourceRequest(String key) throws Exception;
}
