package com.obviro.nvcore.config.popup;

import com.obviro.nvcore.config.manager.IDataSourceHandler;

import javax.faces.component.UIComponent;

/**
 * Defines the basic popup panel functionality.
 * a popup dialog is a component placed within a panel.
 * the dialog has a title and a body.
 * 
 */
public interface IPopupPanel<H,C extends UIComponent> {

	/** 
	 * Initialize the dialog
	 */
	void initialize(String layout, IDataSourceHandler<H> dataSourceHandler);
	/** get the title of the dialog Panel. */
	String getTitle();
	/** set the title of the dialog panel. */
	void setTitle(String title);
	/** get the title component holder of the dialog panel. */
	UIComponent getTitleComponent();
	/** get an icon if available. */
	String getIcon();
	/** get the body of the dialog Panel. */
	UIComponent getBody();
	/** Set the visibility of the dialog Panel. */
	void setVisible(boolean visible);
	/** return if it is visible or not */
	boolean isVisible();
	/** get the component of the dialog panel. */
	C getComponent();
	
	/**
	 * Closes the dialog window.
	 **/
	void close();
	/**
	 * Closes the popup after a job has been submitted.
	 */
	void closeAsJobSubmitted(String jobInfoJsonArray);
	/**
	 * Register an optional {@link IPopupCloseHook} deciding whether closing is permitted.
	 */
	void registerCloseHook(IPopupCloseHook popupCLoseHook);
	
	/** to reposition the panel to center */
	void resetToCenterPosition();
}
