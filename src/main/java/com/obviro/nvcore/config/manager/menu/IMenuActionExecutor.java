package com.obviro.nvcore.config.manager.menu;

import com.obviro.nvcore.config.manager.IDataSourceHandler;
import com.obviro.nvcore.config.manager.IPCViewSource;

import javax.faces.component.UIComponent;

/**
 * Receives the context path, data source handler and view source used when executing menu actions.
 */
public interface IMenuActionExecutor<T, C extends UIComponent> {

  /** @param contextPath The absolute context path of the web application */
  void setContextPath(final String contextPath);

  /**
   * Supplies the data source handler used when executing menu actions.
   */
  void setDataSourceHandler(IDataSourceHandler<T> dataSourceHandler);

  /**
   * Supplies the view source used when executing menu actions.
   */
  void setViewSource(IPCViewSource<T, C> viewSource);

}
