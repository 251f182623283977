package com.obviro.nvcore.registry.functions;

import com.obviro.nvcore.config.manager.columns.ColumnDescriptor;
import com.obviro.nvcore.registry.contexts.ViewContext;
import com.google.common.base.Function;

import java.util.List;

/**
 * 
 * Functions should return the list of {@link ColumnDescriptor}s associated with
 * the passed {@link ViewContext}.
 * 
 */
public interface IColumnRegistrant
      extends
         Function<ViewContext, List<ColumnDescriptor>> {

}
