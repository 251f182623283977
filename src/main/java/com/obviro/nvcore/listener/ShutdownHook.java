/*
 * Callback run when the servlet context is destroyed; may throw anything.
 */
package com.obviro.nvcore.listener;

public interface ShutdownHook {
	void shutdown() throws Throwable;
}
