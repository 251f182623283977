/*
 * Maps each standard menu action to a message key prefix and an icon path; labels are looked up on
 * demand from the messages service.
 */
package com.obviro.nvcore.config.manager.menu;

import com.obviro.common.binder.Factory;
import com.obviro.nvcore.msg.IMessages;

/**
 * <p>The CommonType determines names and icons for commonly used menu items.</p>
 */
public enum MenuCommonType {

  EDIT("button.edit", "/images/application/document--pencil.png"),
  NEW("button.new", "/images/application/document--plus.png"),
  DELETE("button.delete", "/images/application/document--minus.png"),
  AUDIT("button.audittrail", "/images/application/notdetermined.png");

  private final String msgCat;

  private final String icon;

  private static IMessages msg;

  MenuCommonType(String msgCat, String icon) {
    this.msgCat = msgCat;
    this.icon = icon;
  }

  public String icon() {
    return this.icon;
  }

  public String label() {
    // The IMessages instance is fetched once and shared by all constants; the key gets ".1"
    // appended, so EDIT reads "button.edit.1".
    if (msg == null) {
      msg = Factory.getInstance(IMessages.class);
    }
    return msg.get(msgCat + ".1");
  }
}
