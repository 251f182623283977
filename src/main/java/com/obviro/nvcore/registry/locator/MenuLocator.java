package com.obviro.nvcore.registry.locator;

import com.obviro.transport.beans.BeanEntity;

import java.util.List;

/**
 * Menu locator
 * 
 */
public interface MenuLocator<V>
   extends
      Locator<V> {

   /**
    * Locate based on the selected entities
    * 
    * @param selection
    * @return
    */
   V locate(List<BeanEntity> selection);
}
