package com.obviro.nvcore.config.manager.snapin;

import com.obviro.common.collections.Tuples;
import com.obviro.nvcore.config.manager.IDataSourceHandler;
import com.obviro.nvsi.inventory.context.IWebContext;
import com.obviro.transport.beans.BeanEntity;
import com.obviro.transport.beans.BeanInfo;

import java.util.List;
import java.util.Set;

import javax.faces.component.UIComponent;

/**
 * A snapin view built from a bean type and a data source that yields lists of bean entities. The
 * web context is not passed to create; it comes separately through setContext.
 */
public interface ISnapinWidget {

	/**
	 * Create the snapin widget and return the view as an component.
	 * 
	 * @param id
	 *            the relative binding of the snapin
	 * @param beanInfo
	 *            the bean information of the view
	 * @param dataSource
	 *            the datasource of the view
	 * @return the view presented as a component
	 */
	public UIComponent create(String id, BeanInfo beanInfo, IDataSourceHandler<List<BeanEntity>> dataSource);

	public void refresh();

	public String getTitle();

	/**
	 * Kept separate from create, so this interface does not fix whether the context is set before
	 * or after the view is built.
	 */
	public void setContext(IWebContext context);

	/**
	 * Retrieve the supported snapin types of this view
	 * 
	 * @return a set with all supported snapin types by this view
	 */
	public Set<SnapinType> getSupportedTypes();

	/**
	 * Return the preferred size of the snapin view
	 * 
	 * @return a tuple, which contains the desired width at the first and the
	 *         height at the second position; may return a empty tuple with null
	 *         values
	 */
	public Tuples.T2<Integer, Integer> getPreferredSize();

	/**
	 * Checks if the specified type is supported by this view
	 * 
	 * @param type
	 *            the snapin type to check
	 * @return true = supported
	 */
	public boolean isTypeSupported(SnapinType type);
}
