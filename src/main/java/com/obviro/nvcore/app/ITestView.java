/*
 * Supplies a JSF component to display along with a text description.
 */
package com.obviro.nvcore.app;

import javax.faces.component.UIComponent;

public interface ITestView {

	UIComponent getView();

	String getDescription();
}
