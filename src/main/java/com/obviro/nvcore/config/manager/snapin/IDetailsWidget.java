package com.obviro.nvcore.config.manager.snapin;

import com.obviro.nvsi.inventory.context.IWebContext;
import com.obviro.transport.beans.BeanEntity;
import com.obviro.transport.beans.BeanInfo;

import javax.faces.component.UIComponent;

/**
 * A widget inside a details container. Besides its view, it supplies its own title and can ask to
 * have its border hidden.
 */
public interface IDetailsWidget {

	/**
	 * 
	 * @param bindingId
	 *            the binding of the details container (full path)
	 * @param beanInfo
	 *            the highest parent, e.g. List Card
	 * @param nvpRoot
	 *            the object which requested the details view; may or may not
	 *            contain detailed data
	 * @param context
	 *            the web container context
	 */
	void initialize(String bindingId, BeanInfo beanInfo, BeanEntity nvpRoot, IWebContext context);

	void initDataModel();

	UIComponent getView();// table panels or control panels

	String getTitle();

	boolean isWidgetBorderHidden();

	boolean isAuthorizedForUser();

}
