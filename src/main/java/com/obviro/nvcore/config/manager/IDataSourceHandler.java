package com.obviro.nvcore.config.manager;

/**
 * The source of the data of type T that a view shows; passed through the view interfaces.
 */
public interface IDataSourceHandler<T> {
}
