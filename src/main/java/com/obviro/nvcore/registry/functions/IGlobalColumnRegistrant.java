package com.obviro.nvcore.registry.functions;

import com.obviro.nvcore.config.manager.columns.ColumnDescriptor;
import com.google.common.base.Function;

import java.util.List;

/**
 * Column registrant keyed by a String that can additionally be given a list
 * of included column names.
 */
public interface IGlobalColumnRegistrant
      extends
         Function<String, List<ColumnDescriptor>> {

   /**
    * Column names to include, given separately from the String key passed to apply.
    */
   void setIncludes(List<String> includes);
}
