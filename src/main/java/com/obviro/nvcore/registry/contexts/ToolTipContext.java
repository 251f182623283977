/*
 * Four tooltip contexts, with NONE among them as a choice.
 */
package com.obviro.nvcore.registry.contexts;

public enum ToolTipContext {
   EQUIPMENT_MANAGER_IP, ENTITY_BASED, USER_DATASOURCE, NONE;
}
