/*
 * Builds the data for a confirmation dialog through two static factories. createDelete makes a
 * delete confirmation whose title and button labels come from the message bundle.
 * createUserMenuItemConfirm makes a user confirmation with labels and alert type supplied by the
 * caller. The private constructor fixes the type and chained action, and each factory fills in the
 * rest. Setters can change most fields afterwards, but alert type and the action-event flag are
 * set only by the factories.
 */
package com.obviro.nvcore.config.popup;

import com.obviro.common.binder.Factory;
import com.obviro.nvcore.config.manager.AlertType;
import com.obviro.nvcore.msg.IMessages;

import java.io.Serializable;

/**
 * Represents all the attributes needed for a confirmation message box.
 * 
 */
public class Confirmation implements Serializable{
	/**
	 * Message category passed to IMessages by createDelete for the keys title_delete, delete and
	 * cancel.
	 */
	public static final String MSG_CAT = "component.panel.confirmation";
	private static final long serialVersionUID = -7275508513198956819L;

	public static enum Type{
		DELETE, USER;
	}
	
	private Type type;
	private String message;
	private String title;
	private String image;
	private String acceptLabel;
	private String cancelLabel;
	private String chainedAction;
	private boolean isActionEvent;
	/**
	 * Defaults to QUESTION; createDelete keeps it, only createUserMenuItemConfirm replaces it, and
	 * there is no setter.
	 */
	private AlertType alertType = AlertType.QUESTION;
	
	private Confirmation(Type type, String chainedAction) {
		this.type = type;
		this.chainedAction = chainedAction;
	}
	
	public static Confirmation createDelete(String chainedAction, boolean isActionEvent, String message){
		Confirmation c = new Confirmation(Type.DELETE, chainedAction);
		c.isActionEvent = isActionEvent;
		c.message = message;
		// IMessages is resolved from Factory on every call, so a binding for it must exist when a
		// delete confirmation is built.
		IMessages msg = Factory.getInstance(IMessages.class);
		c.title = msg.get(MSG_CAT,"title_delete");
		c.acceptLabel =  msg.get(MSG_CAT, "delete");
		c.cancelLabel =  msg.get(MSG_CAT, "cancel");
		return c;
	}
	
	public static Confirmation createUserMenuItemConfirm(String chainedAction
			,AlertType alertType, String message, String acceptLabel, String cancelLabel){
		Confirmation c = new Confirmation(Type.USER, chainedAction);
		// User confirmations are always flagged as action events, while createDelete takes the
		// flag from its caller.
		c.isActionEvent = true;
		c.message = message;
		c.title = "Confirmation";
		c.alertType = alertType;
		// Only null falls back to "Yes" or "No"; an empty string is kept as given.
		c.acceptLabel =  acceptLabel == null? "Yes":acceptLabel;
		c.cancelLabel =  cancelLabel == null? "No":cancelLabel;
		return c;
	}
	

	public AlertType getAlertType() {
		return alertType;
	}

	public Type getType() {
		return type;
	}

	public void setType(Type type) {
		this.type = type;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getAcceptLabel() {
		return acceptLabel;
	}

	public void setAcceptLabel(String acceptLabel) {
		this.acceptLabel = acceptLabel;
	}

	public String getCancelLabel() {
		return cancelLabel;
	}

	public void setCancelLabel(String cancelLabel) {
		this.cancelLabel = cancelLabel;
	}

	public String getChainedAction() {
		return chainedAction;
	}

	public void setChainedAction(String chainedAction) {
		this.chainedAction = chainedAction;
	}

	public boolean isActionEvent() {
		return isActionEvent;
	}
}
