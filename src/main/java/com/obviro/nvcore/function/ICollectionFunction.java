/*
 * Function over whole lists: adds a list-to-list apply beside the single-item apply inherited from
 * IFunction.
 */
package com.obviro.nvcore.function;

import java.util.List;

/**
 * Function that operates on collection
 * #param F type of source items
 * #param T type of target items
 */
public interface ICollectionFunction<F, T> extends IFunction<F, T> {
  List<T> apply(List<F> list);
}
