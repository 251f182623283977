package com.obviro.synergy.factory;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Stand-in for the loader of the Synergy product, which is not part of this program: it loads
 * nothing and says so.
 */
public class LoadSynergy {

	private static final Log LOG = LogFactory.getLog(LoadSynergy.class);

	public static void execute() {
		LOG.info("Synergy is not part of this program; nothing is loaded");
	}
}
