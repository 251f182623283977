package com.obviro.nvcore.registry.locator;

import java.util.List;
import java.util.Map;

/**
 * It is also an InputLocator, so LocatorInfo tags it with both MAP and INPUT.
 */
public interface MapInputLocator<V>
   extends
      InputLocator<V> {

   /**
    * Locate values for the given keys
    * 
    * @param keys
    * @return
    */
   Map<String, V> locateMap(List<String> keys);

}
