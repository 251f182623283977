/*
 * Two-argument counterpart of IFunction; Functions.foreach calls it with each element as arg1 and
 * a fixed value as arg2.
 */
package com.obviro.nvcore.function;

/**
 * Function that takes two arguments.
 * @param A type of first argument
 * @param B type of second argument
 * @param C type of result
 */
public interface IFunction2<A, B, C> {
  public C apply(A arg1, B arg2);
}
