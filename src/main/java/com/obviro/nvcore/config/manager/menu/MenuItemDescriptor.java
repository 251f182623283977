/*
 * Adds action details to a menu descriptor: the action method name, the action type, and
 * navigation targets such as portlet id, suffix, an entity type and oid pair, a binding and a link
 * target. DELETE and EDIT types are treated as secured. Plain render rules requested for them are
 * switched to their secure variants, either when the rule is set or afterwards through
 * validateSecurity.
 */
package com.obviro.nvcore.config.manager.menu;

import com.obviro.common.collections.Tuples;

public class MenuItemDescriptor<T extends MenuItemDescriptor<T>> extends BaseMenuDescriptor<T> {

  public enum ActionType {
    NONE, NEW, OPEN, EDIT, DELETE, EXEC;
  };

  public static final String DEFAULT_IMPL = "mgrMenuActions";

  static final String DELETE_ACTION = "actionConfirmDelete";

  static final String CONFIRM_ACTION = "actionConfirm";

  String actionMethodName;

  /**
   * Stays 0 unless a navigate method assigns a portlet.
   */
  int portletId;

  String portletSuffix;

  /** Navigation parameters: Entity Type and OID value */
  Tuples.T2<String, String> etOid;

  String binding;

  /**
   * Null until an action method runs, and isTypeSecured treats null as unsecured.
   */
  ActionType type;

  String target;

  MenuItemDescriptor(final String id, final String factoryId, final String label) {
    super(id, factoryId, label);
  }

  public ActionType getActionType() {
    return type;
  }

  public boolean isDelete() {
    return type == ActionType.DELETE;
  }

  public boolean isOpen() {
    return type == ActionType.OPEN;
  }

  public boolean isNew() {
    return type == ActionType.NEW;
  }

  public boolean isEdit() {
    return type == ActionType.EDIT;
  }

  public int getPortletId() {
    return portletId;
  }

  public String getPortletSuffix() {
    return portletSuffix;
  }

  public Tuples.T2<String, String> getPortletNavigateParams() {
    return etOid;
  }

  public String getBinding() {
    return binding;
  }

  public String getAction() {
    return actionMethodName;
  }

  public String getTarget() {
    return target;
  }

  // ---- SECURITY VALIDATION -----

  private boolean isTypeSecured() {
    if (type != null) {
      return type == ActionType.DELETE || type == ActionType.EDIT;
    }
    return false;
  }

  /**
   * Needed because a rule set before the type was known was not redirected. Only the three plain
   * selection rules change, so RENDER_ON_SELECT becomes RENDER_ON_SELECT_SECURE, and every other
   * rule stays as it is.
   */
  protected void validateSecurity() {
    if (getRenderRule()!=null) {
      if (getRenderRule()==MenuProp.RENDER_ON_SELECT) {
        this.renderOnSecureSelect();
      }
      if (getRenderRule()==MenuProp.RENDER_ON_MULTI_ONLY) {
        this.renderOnSecureMultiOnly();
      }
      if (getRenderRule()==MenuProp.RENDER_ON_SINGLESEL_ONLY) {
        this.renderOnSecureSingleSelect();
      }
    }
  }
  
  @Override
  public T renderOnSelect() {
    // Checked at call time, so the result depends on whether the action type was set before this
    // call.
    if (isTypeSecured()) {
      return super.renderOnSecureSelect();
    }
    return super.renderOnSelect();
  }

  @Override
  public T renderOnlySingleSelect() {
    if (isTypeSecured()) {
      return super.renderOnSecureSingleSelect();
    }
    return super.renderOnlySingleSelect();
  }

  @Override
  public T renderOnMultiOnly() {
    if (isTypeSecured()) {
      return super.renderOnSecureMultiOnly();
    }
    return super.renderOnMultiOnly();
  }
}
