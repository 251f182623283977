/*
 * Describes a simple manager view by id and implementing class; the private constructor leaves
 * create as the only way in, and it always binds IMGRSimpleView.
 */
package com.obviro.nvcore.config.manager.views;

import com.obviro.nvcore.config.manager.AbstractViewDescriptor;

public class MGRViewDescriptor extends AbstractViewDescriptor<IMGRSimpleView> {

	private MGRViewDescriptor(String id, Class<? extends IMGRSimpleView> implClass) {
		super(id, IMGRSimpleView.class, implClass);
	}

	public static MGRViewDescriptor create(String id, Class<? extends IMGRSimpleView> implClass) {
		return new MGRViewDescriptor(id, implClass);
	}

}
