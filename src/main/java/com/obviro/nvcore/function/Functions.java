/*
 * Static helpers that run IFunction and IFunction2 over an Iterable. They compose two functions,
 * transform elements into a new ArrayList, and index elements by a computed key in a Map. The
 * two-argument foreach overloads pass the same fixed value as the second argument on every call.
 */
package com.obviro.nvcore.function;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Utility class to operate on functions
 */
public final class Functions {
  
  private Functions() {}
  
  /**
   * @hidden 
   */
  private static class FunctionComposition<F, T1, T2> implements IFunction<F, T2> {
    private final IFunction<F, T1> first;
    private final IFunction<T1, T2> second;
    
    /**
     * Arguments come second-then-first, as in compose. apply runs first and then feeds its result
     * to second.
     */
    public FunctionComposition(IFunction<T1, T2> second, IFunction<F, T1> first) {
      this.second = second;
      this.first = first;
    }
    
    public T2 apply(F object) {
      return second.apply(first.apply(object));
    }
  }
  
  /**
   * Compose two functions into one
   */
  public static <F, T1, T2> IFunction<F, T2> compose(IFunction<T1, T2> second, IFunction<F, T1> first) {
    // For example, compose(length, trim) applied to " ab " runs trim to get "ab", then length to
    // get 2.
    return new FunctionComposition<F, T1, T2>(second, first);
  }
  
  /**
   * Apply function to each element of the collection. Null (result of applying of the function
   * to some element) values are kept in result list. 
   */
  public static <F, T> List<T> foreach (Iterable<F> from, IFunction<F, T> function) {
    return foreach(from, function, false);
  }
  
  /**
   * Apply function to each element of the collection. Null (result of applying of the function
   * to some element) value is ignored in result list if ignoreNull is set to true.
   */
  public static <F, T> List<T> foreach (Iterable<F> from, IFunction<F, T> function, boolean ignoreNull) {
    List<T> results = new ArrayList<T>();
    // Unlike map, a null source is not tolerated here: the enhanced for loop throws
    // NullPointerException.
    for (F f: from) {
      T item = function.apply(f);
      // With ignoreNull the result may be shorter than the input. For example, results a, null, b
      // give [a, b] rather than [a, null, b].
      if (ignoreNull && item == null) {
        continue;
      }
      results.add(item);
    }
    return results;      
  }
  
  /**
   * Apply function which accepts two arguments to each element of the collection.
   */
  public static <A, B, T> List<T> foreach (Iterable<A> from, B argument, IFunction2<A, B, T> function) {
    return foreach(from, argument, function, false);
  }
  
  /**
   * Apply function which accepts two arguments to each element of the collection. Null (result of applying of the function
   * to some element) value is ignored in result list if ignoreNull is set to true.
   */
  public static <A, B, T> List<T> foreach (Iterable<A> from, B argument, IFunction2<A, B, T> function, boolean ignoreNull) {
    List<T> results = new ArrayList<T>();
    for (A f: from) {
      // The element is always passed as the first argument and the shared value as the second.
      T item = function.apply(f, argument);
      if (ignoreNull && item == null) {
        continue;
      }
      results.add(item);
    }
    return results;      
  }
  
  /**
   * Transform collection of items to Map using specified key-value generator
   * @see IFunction
   * @param iterable Collection of items
   * @param map  Map to store result
   * @param function Function to map items to key-values pairs
   * @return Filled map
   */
  public static <F, T> Map<T, F> map(Iterable<F> iterable, Map<T, F> map, IFunction<F, T> function) {
    // A null iterable leaves the map unchanged, but the map itself must be non-null.
    if (iterable != null) {
      for (F item: iterable) {
        // A later element with an equal key replaces an earlier one. With strings "a", "bb", "cc"
        // keyed by length, the map ends as {1="a", 2="cc"}.
        map.put(function.apply(item), item);
      }
    }
    return map;
  }

  /**
   * Transform collection of items to Map using specified key-value generator
   * @see IFunction
   * @param iterable Collection of items
   * @param function Function to map items to key-values pairs
   * @return Map with items
   */
  public static <F, T> Map<T, F> map(Iterable<F> iterable,  IFunction<F, T> function) {
    // Fills a fresh HashMap, so the result does not keep source order.
    return map(iterable, new HashMap<T, F>(), function);
  }
}
