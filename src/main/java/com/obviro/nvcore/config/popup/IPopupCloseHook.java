package com.obviro.nvcore.config.popup;

/**
 * Hook deciding whether a popup panel may be closed.
 * <br/>
 * Register an implementation with a popup panel to add business logic that decides about closing.
 * 
 */
public interface IPopupCloseHook {
	
	/**
	 * @return true:to permit to close the popup. false otherwise.
	 */
	boolean isClosePermitted();
}
