/*
 * Static entry points that build containers, user items and default items; the descriptor
 * constructors are package-private, so code elsewhere must go through these.
 */
package com.obviro.nvcore.config.manager.menu;

/**
 * <p>Factory methods for menu containers and menu item descriptors.</p>
 */
public class MenuItem {

  public static final String CONTEXT_VAR = "CONTEXT";

  // SIMPLE "LABEL" (TEXT ONLY) CONTAINER FOR HIERARCHICAL MENU
  public static MenuContainerDescriptor createContainer(final String id, final String label) {
    return new MenuContainerDescriptor(id, label);
  }

  /**
   * Unlike the two-argument form, this builds a container tied to a factory id; both forms end up
   * flagged as containers.
   */
  public static MenuContainerDescriptor createContainer(final String id, final String factoryId,
      final String label) {
    return new MenuContainerDescriptor(id, factoryId, label);
  }

  public static UserMenuItemDescriptor create(final String id, final String factoryId,
      final String label) {
    return new UserMenuItemDescriptor(id, factoryId, label);
  }

  /**
   * Takes the label and icon from the common type.
   */
  public static UserMenuItemDescriptor create(final String id, final String factoryId,
      final MenuCommonType type) {
    return new UserMenuItemDescriptor(id, factoryId, type);
  }

  public static DefaultMenuItemDescriptor createDefault(final String id) {
    return new DefaultMenuItemDescriptor(id);
  }
}
