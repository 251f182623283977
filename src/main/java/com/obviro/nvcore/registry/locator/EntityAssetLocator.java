package com.obviro.nvcore.registry.locator;

/**
 * LocatorInfo tags implementations of this interface as ASSET.
 */
public interface EntityAssetLocator<V>
   extends
      Locator<V> {

   /**
    * Locate a resource based on entity id, asset category, and resource name
    * 
    * @param entityId
    * @param category
    * @param name
    * @return
    */
   V locateAsset(long entityId, String category, String name);

}
