/*
 * Preset menu items bound to the DEFAULT_IMPL factory. Their action methods fill in the action
 * name, type, localized label, icon and render rule for standard delete, open, new and audit-trail
 * entries.
 */
package com.obviro.nvcore.config.manager.menu;

import com.obviro.nvcore.aop.Perm;
import com.obviro.nvcore.config.popup.Confirmation;

public class DefaultMenuItemDescriptor extends MenuItemDescriptor<DefaultMenuItemDescriptor> {

  DefaultMenuItemDescriptor(final String id) {
    super(id, MenuItemDescriptor.DEFAULT_IMPL, null);
  }

  /** Generic 'Delete' action using a confirmation with default message box */
  public DefaultMenuItemDescriptor actionDelete() {
    // The entity handler name is kept in the confirmation, while the item's own action becomes the
    // shared DELETE_ACTION; validateSecurity then upgrades any plain render rule set earlier to
    // its secure form.
    confirm = Confirmation.createDelete("onEntityDelete", true, null);
    actionMethodName = MenuItemDescriptor.DELETE_ACTION;
    type = ActionType.DELETE;
    label = MenuCommonType.DELETE.label();
    icon(MenuCommonType.DELETE.icon());
    validateSecurity();
    
    return this;
  }

  /** Generic 'Open' action */
  public DefaultMenuItemDescriptor actionOpen() {
    actionMethodName = "onEntityOpen";
    type = ActionType.OPEN;
    label = MenuCommonType.EDIT.label();
    renderOnSecureSingleSelect();
    if (icon == null) {
      icon(MenuCommonType.EDIT.icon());
    }
    return this;
  }

  /** Generic 'New' action */
  public DefaultMenuItemDescriptor actionNew() {
    actionMethodName = "onEntityNew";
    type = ActionType.NEW;
    label = MenuCommonType.NEW.label();
    // Clears any render rule set before, so the New item carries no selection rule.
    renderProp = null;
    if (icon == null) {
      icon(MenuCommonType.NEW.icon());
    }
    return this;
  }

  public DefaultMenuItemDescriptor actionAudit() {
    actionMethodName = "onAuditView";
    type = ActionType.OPEN;
    label = MenuCommonType.AUDIT.label();
    // Clearing first and then calling renderOnlySingleSelect leaves RENDER_ON_SINGLESEL_ONLY,
    // since OPEN is not a secured type.
    renderProp = null;
    grant(Perm.EXECUTE("RCCore:ConfigureAuditTrail"));
    renderOnlySingleSelect();
    if (icon == null) {
      icon(MenuCommonType.AUDIT.icon());
    }
    return this;
  }
}
