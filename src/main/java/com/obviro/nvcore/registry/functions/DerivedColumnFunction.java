/*
 * Applies the last-moment column override: it looks up a replacement descriptor in the registry
 * under COLUMN_DERIVED_OVERRIDE, keyed by the column's attribute name.
 */
package com.obviro.nvcore.registry.functions;

import com.obviro.nvcore.config.manager.columns.ColumnDescriptor;
import com.obviro.nvcore.function.AbstractFunction;
import com.obviro.nvcore.registry.Registry;
import com.obviro.nvcore.registry.RegistryType;

public class DerivedColumnFunction extends AbstractFunction<ColumnDescriptor, ColumnDescriptor> {

   /**
    * Returns a new instance on each call; the function holds no state.
    */
   public static DerivedColumnFunction get() {
      return new DerivedColumnFunction();
   }

   @Override
   public ColumnDescriptor apply(final ColumnDescriptor cd) {
      final ColumnDescriptor overrideCol = Registry.getValue(
            RegistryType.COLUMN_DERIVED_OVERRIDE, cd.getAttrName());
      // Null means no override is registered, so the input passes through unchanged.
      if (overrideCol != null) {
         return overrideCol;
      }
      return cd;

   }

}
