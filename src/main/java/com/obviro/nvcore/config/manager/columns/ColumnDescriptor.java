/*
 * An immutable column description that holds just the name of the attribute it shows.
 */
package com.obviro.nvcore.config.manager.columns;

/**
 * One column of a table view, named by the attribute it shows.
 */
public class ColumnDescriptor {

	private final String attrName;

	public ColumnDescriptor(String attrName) {
		this.attrName = attrName;
	}

	public String getAttrName() {
		return attrName;
	}
}
