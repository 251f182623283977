/*
 * Gives Guava's Function a project-local name and adds no methods.
 */
package com.obviro.common.function;

import com.google.common.base.Function;

public interface IFunction<F, T> extends Function<F, T> {

}
