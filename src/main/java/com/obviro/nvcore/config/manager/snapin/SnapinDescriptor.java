/*
 * Describes one snapin in one of three forms, chosen by the static factories: a widget class (type
 * USER), a single details card built from an NVPSnapConfig (NVP_DETAILS), or a tab container
 * (NVP_DETAILS_TABS). A tab container gets its tab configs later through addDetailsTab. A
 * permission string can be chained onto any form through permission, which returns the same
 * descriptor.
 */
package com.obviro.nvcore.config.manager.snapin;

import com.obviro.common.binder.Factory;
import com.obviro.nvcore.config.manager.AbstractViewDescriptor;
import com.obviro.nvcore.msg.IMessages;
import com.google.common.collect.Lists;

import java.util.List;

public class SnapinDescriptor extends AbstractViewDescriptor<ISnapinWidget> {

	public enum ApplicationSnapin {
		NVP_DETAILS, NVP_DETAILS_TABS, USER
	};

	/**
	 * Stays USER for descriptors built from a widget class, since that constructor does not assign
	 * it.
	 */
	private ApplicationSnapin type = ApplicationSnapin.USER;
	private NVPSnapConfig config;
	/**
	 * Stays null until the first addDetailsTab call, so isDetailsTabMode and getDetailTabs show
	 * whether any tab was added, not which factory built the descriptor.
	 */
	private List<NVPSnapConfig> tabs;
	private String tabModeTitle;
	private String permission;

	private static final String MSG_CAT = "snapin.tabContainer.";

	private SnapinDescriptor(String id, Class<? extends ISnapinWidget> implClass) {
		super(id, ISnapinWidget.class, implClass);
	}

	private SnapinDescriptor(String id, ApplicationSnapin type) {
		super(id, ISnapinWidget.class);
		this.type = type;
	}

	private SnapinDescriptor(String id, NVPSnapConfig config) {
		super(id, ISnapinWidget.class);
		this.config = config;
		type = ApplicationSnapin.NVP_DETAILS;
	}

	private SnapinDescriptor(String id, String title) {
		super(id, ISnapinWidget.class);
		tabModeTitle = title;
		type = ApplicationSnapin.NVP_DETAILS_TABS;
	}

	public void addDetailsTab(NVPSnapConfig config) {
		if (tabs == null) {
			tabs = Lists.newArrayList();
		}
		tabs.add(config);
	}

	/**
	 * Builds the message key from MSG_CAT and the inherited id, so id "orders" gives
	 * "snapin.tabContainer.orders", and passes tabModeTitle along with it.
	 */
	public String getTabContainerTitle() {
		return Factory.getInstance(IMessages.class).fetchWithDefault(MSG_CAT + id, tabModeTitle);
	}

	public boolean isDetailsTabMode() {
		return tabs != null;
	}

	public List<NVPSnapConfig> getDetailTabs() {
		return tabs;
	}

	public ApplicationSnapin getType() {
		return type;
	}

	public NVPSnapConfig getDetailsConfig() {
		return config;
	}

	public SnapinDescriptor permission(String permission) {
		this.permission = permission;
		return this;
	}

	public boolean isPermissionDefined() {
		return this.permission != null;
	}

	public String getPermission() {
		return this.permission;
	}

	public static SnapinDescriptor create(String id, Class<? extends ISnapinWidget> implClass) {
		return new SnapinDescriptor(id, implClass);
	}

	public static SnapinDescriptor createDetails(NVPSnapConfig config) {
		return new SnapinDescriptor(config.getId(), config);
	}

	public static SnapinDescriptor createDetailsTab(String id, String title) {
		return new SnapinDescriptor(id, title);
	}

}
