package com.obviro.nvcore.function;

import com.google.common.base.Function;

/**
 * Function that operate on one item.
 * @param F type of source item
 * @param T type of target item
 */
public interface IFunction<F, T> extends Function<F, T> {
  
}
