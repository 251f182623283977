package com.obviro.nvcore.registry.locator;

/**
 * LocatorInfo tags implementations of this interface as INPUT, which makes getInputLocator usable.
 */
public interface InputLocator<V>
   extends
      Locator<V> {

   /**
    * Locate based on an arbitrary object
    * 
    * @param data
    * @return
    */
   V locate(Object data);
}
