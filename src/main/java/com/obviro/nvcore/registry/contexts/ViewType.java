package com.obviro.nvcore.registry.contexts;

/**
 * Keys MESSAGE_BUNDLE functions, which map a view type to a locale-to-bundle function.
 */
public enum ViewType {

   /** for populating the manager view extended column for user entity types */
   MANAGER_FULL_USER_ADDON,
   MANAGER_SUMMARY_VIEW,;

}
