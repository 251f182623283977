/*
 * Cancels ExpiringMap's static timer and stops its listener executor at once, so their background
 * threads end when the web context shuts down.
 */
package com.obviro.common.collections;

import com.obviro.nvcore.listener.ContextListener;

public class WebCollectionShutdown {

	public static void shutdown(ContextListener ctx) {
		ExpiringMap.timer.cancel();
		ExpiringMap.listenerService.shutdownNow();
	}
}
