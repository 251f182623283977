package com.obviro.common.binder;

import com.google.inject.Module;

/**
 * A unit of bindings and interceptors that Factory loads; it is a Guice module, so Factory hands
 * it on as it is.
 */
public interface IModule extends Module {
}
