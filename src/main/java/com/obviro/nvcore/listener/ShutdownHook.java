package com.obviro.nvcore.listener;

public abstract interface ShutdownHook {
	public abstract void shutdown() throws Throwable;
}
