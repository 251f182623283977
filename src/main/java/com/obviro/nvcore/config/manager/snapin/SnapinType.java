package com.obviro.nvcore.config.manager.snapin;

/**
 * DEFAULT marks the main view and EXTENDED a decorating one. Widgets report support through
 * getSupportedTypes.
 */
public enum SnapinType {
	/** main view */
	DEFAULT,
	/** used to decorate the main point of the user interaction */
	EXTENDED
}
