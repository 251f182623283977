package com.obviro.nvcore.config.manager.views;

import com.obviro.nvcore.config.manager.IDataSourceHandler;
import com.obviro.transport.beans.BeanEntity;
import com.obviro.transport.beans.BeanInfo;

import java.util.List;

import javax.faces.component.UIComponent;

/**
 * Unlike ISnapinWidget, initializing and getting the component are separate calls, and no web
 * context is passed.
 */
public interface IMGRSimpleView {

	void initialize(BeanInfo beanInfo, IDataSourceHandler<List<BeanEntity>> dataHandler);

	/**
	 * Retrieve the view component of this view
	 * 
	 * @return the view component
	 */
	UIComponent getComponent();

	/**
	 * Refresh the view
	 */
	void refresh();
}
