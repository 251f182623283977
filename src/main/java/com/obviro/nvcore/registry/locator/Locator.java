package com.obviro.nvcore.registry.locator;

/**
 * A locator that implements none of the sub-interfaces is tagged DEFAULT by LocatorInfo.
 */
public interface Locator<V> {

   /**
    * Locate an object
    * 
    * @return
    */
   V locate();

}
