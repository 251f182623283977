/*
 * Adds info, error, warning and fatal messages, each with a key and text, either globally or
 * attached to a given UI component.
 */
package com.obviro.nvcore.app.faces;

import javax.faces.component.UIComponent;

public interface FacesMessages {

	public void addInfo(String key, String info);

	public void addError(String key, String error);

	public void addWarn(String key, String warn);

	public void addFatal(String key, String fatal);

	public void addInfo(UIComponent component, String key, String info);

	public void addError(UIComponent component, String key, String error);

	public void addWarn(UIComponent component, String key, String warn);

	public void addFatal(UIComponent component, String key, String fatal);
}
