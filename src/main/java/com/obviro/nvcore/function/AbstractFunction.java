/*
 * Base class that gives any IFunction bulk operations by passing itself as the function to the
 * static helpers in Functions. Subclasses only need to supply apply.
 */
package com.obviro.nvcore.function;

import java.util.List;
import java.util.Map;

/**
 * Abstract implementation of {@link IFunction} interface. 
 */
public abstract class AbstractFunction<F, T> implements IFunction<F, T> {

  /**
   * Applies {@link IFunction} to each element of the list
   * representing result of each application
   */
  public List<T> each(Iterable<F> from) {
    // Null results are kept, so the list has one entry per source element, in iteration order.
    return Functions.foreach(from, this);
  }
  
  /**
   * Applies {@link IFunction} to each element of the list
   * and maps source elements to results
   */
  public Map<T, F> map(Iterable<F> from) {
    // Keys are results and values are source elements. An equal result overwrites the earlier
    // element, and a null source yields an empty HashMap.
    return Functions.map(from, this);
  }
  
  /**
   * Applies {@link IFunction} to each element of the list
   * and maps source elements to results and puts key-value pairs
   * into specified {@link Map}
   */
  public Map<T, F> map(Iterable<F> from, Map<T, F> map) {
    return Functions.map(from, map, this);
  }
}
