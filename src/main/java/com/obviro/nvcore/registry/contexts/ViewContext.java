/*
 * Three view contexts; IColumnRegistrant maps each to a column list.
 */
package com.obviro.nvcore.registry.contexts;

public enum ViewContext {
   SUMMARY, FULL, SELECTION;
}
