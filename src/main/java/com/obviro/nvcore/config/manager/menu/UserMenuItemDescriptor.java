package com.obviro.nvcore.config.manager.menu;

import com.obviro.common.collections.Tuples;
import com.obviro.nvcore.config.manager.AlertType;
import com.obviro.nvcore.config.popup.Confirmation;

public class UserMenuItemDescriptor extends MenuItemDescriptor<UserMenuItemDescriptor> {

  UserMenuItemDescriptor(final String id, final String factoryId, final String label) {
    super(id, factoryId, label);
  }

  UserMenuItemDescriptor(final String id, final String factoryId, final MenuCommonType type) {
    super(id, factoryId, type.label());
    this.icon = type.icon();
  }

  /**
   * Generic action method without a specific action type.
   *
   * @param methodName
   *           The specific action method name inside the implementation
   */
  public UserMenuItemDescriptor action(final String methodName) {
    this.actionMethodName = methodName;
    // NONE is not a secured type, so render rules stay plain.
    this.type = ActionType.NONE;
    return this;
  }

  /** "Open" action method on portlet provider implementation */
  public UserMenuItemDescriptor actionOpen(final String methodName) {
    this.actionMethodName = methodName;
    this.type = ActionType.OPEN;
    return this;
  }

  public UserMenuItemDescriptor actionExecute(final String methodName) {
    this.actionMethodName = methodName;
    this.type = ActionType.EXEC;
    return this;
  }

  /** "New" action method on portlet provider implementation */
  public UserMenuItemDescriptor actionNew(final String methodName) {
    this.actionMethodName = methodName;
    this.type = ActionType.NEW;
    return this;
  }

  /** "Edit" action method on portlet provider implementation */
  public UserMenuItemDescriptor actionEdit(final String methodName) {
    this.actionMethodName = methodName;
    this.type = ActionType.EDIT;
    // Must follow the type assignment, because validateSecurity only upgrades rules for secured
    // types.
    validateSecurity();
    return this;
  }

  /** "Delete" action method on portlet provider implementation. The default delete confirmation message is used. */
  public UserMenuItemDescriptor actionDelete(final String methodName) {
    // The given method name is stored in the confirmation. The item's own action becomes the
    // shared confirm-delete action.
    this.confirm = Confirmation.createDelete(methodName, true, null);
    this.actionMethodName = MenuItemDescriptor.DELETE_ACTION;
    this.type = ActionType.DELETE;
    validateSecurity();
    return this;
  }

  /** "Delete" action method on portlet provider implementation and user defined confirmation message */
  public UserMenuItemDescriptor actionDelete(final String methodName, final String message) {
    this.confirm = Confirmation.createDelete(methodName, true, message);
    this.actionMethodName = MenuItemDescriptor.DELETE_ACTION;
    this.type = ActionType.DELETE;
    validateSecurity();
    return this;
  }

  /** Question style confirmation with default button labels */
  public UserMenuItemDescriptor actionQuestion(final String methodName, final String question) {
    // The action type is not changed, so a type set by an earlier call stays in effect.
    this.confirm = Confirmation.createUserMenuItemConfirm(methodName, AlertType.QUESTION, question,
        null, null);
    this.actionMethodName = MenuItemDescriptor.CONFIRM_ACTION;
    return this;
  }

  /**
   * Confirmation action method on portlet provider implementation with the given alert type, message and button labels.
   *
   * @param methodName
   *           Action method to be executed after confirmation is accepted
   */
  public UserMenuItemDescriptor actionConfirm(final String methodName, final AlertType alertType,
      final String message, final String acceptLabel, final String cancelLabel) {
    this.confirm = Confirmation.createUserMenuItemConfirm(methodName, alertType, message,
        acceptLabel, cancelLabel);
    this.actionMethodName = MenuItemDescriptor.CONFIRM_ACTION;
    return this;
  }

  /**
   * Navigates to the given portlet.
   *
   * @param pid
   *           Portlet Id to navigate to
   */
  public UserMenuItemDescriptor navigate(final int pid) {
    // Sets only the portlet id. A suffix, binding or entity parameters from earlier calls stay in
    // place.
    this.portletId = pid;
    return this;
  }

  public UserMenuItemDescriptor navigate(final int pid, final String portletSuffix) {
    this.portletId = pid;
    this.portletSuffix = portletSuffix;
    return this;
  }

  public UserMenuItemDescriptor navigateDropIn(final String binding) {
    // Uses a fixed portlet id. Use the two-argument overload to choose a different one.
    this.portletId = 8838;
    this.binding = binding;
    return this;
  }

  public UserMenuItemDescriptor navigateDropIn(final int portletId, final String binding) {
    this.portletId = portletId;
    this.binding = binding;
    return this;
  }

  public UserMenuItemDescriptor navigate(final int pid, final String entityType,
      final String oid) {
    this.portletId = pid;
    // The entity type and oid are stored as a pair and returned by getPortletNavigateParams().
    this.etOid = Tuples.t(entityType, oid);
    return this;
  }

  public UserMenuItemDescriptor navigateURL(final String expression) {
    // Passes a null target.
    return navigateURL(expression, null);
  }

  public UserMenuItemDescriptor navigateURL(final String expression, final String target) {
    // Every call adds another "link" expression rather than replacing the previous one.
    ve("link", expression, String.class);
    this.target = target;
    return this;
  }
}
