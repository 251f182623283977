package com.obviro.nvcore.config.manager.snapin;

import com.obviro.nvsi.inventory.context.IWebContext;
import com.obviro.transport.beans.BeanEntity;
import com.obviro.transport.beans.BeanInfo;

import javax.faces.component.UIComponent;

/**
 * Provider for one tab of a details view. Unlike IDetailsWidget, it exposes no title and no border
 * setting of its own.
 */
public interface IDetailsTabProvider {

	/**
	 * Initialize the details tab
	 * 
	 * @param bindingId
	 *            string to identify this tab
	 * @param entityType
	 *            the bean entity type of the inventory object whose details are
	 *            displayed
	 * @param bean
	 *            the bean for displaying the details
	 * @param context
	 *            a special context for the web container
	 */
	void initialize(String bindingId, BeanInfo entityType, BeanEntity bean, IWebContext context);

	void initDataModel();

	UIComponent getView();// table panels or control panels

	boolean isAuthorizedForUser();
}
