package com.obviro.nvcore.config.manager;

import javax.faces.component.UIComponent;

/**
 * The view, built of components of type C, that shows data of type T; passed through the view
 * interfaces.
 */
public interface IPCViewSource<T, C extends UIComponent> {
}
