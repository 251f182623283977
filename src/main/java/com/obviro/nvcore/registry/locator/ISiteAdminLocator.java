package com.obviro.nvcore.registry.locator;

/**
 * Maps a site id to its admin id. Both ids are plain longs.
 */
public interface ISiteAdminLocator {

   long findAdminIdForSiteId(long siteId);
}
