/*
 * Describes a wizard step view by pairing the step class with an NVPWizardViewConfig.
 */
package com.obviro.nvcore.config.manager.wizard;

import com.obviro.nvcore.config.manager.AbstractViewDescriptor;

public class WizardViewDescriptor extends AbstractViewDescriptor<IWizardStep> {

	private NVPWizardViewConfig config;

	private WizardViewDescriptor(String id, Class<? extends IWizardStep<?>> implClass, NVPWizardViewConfig config) {
		super(id, IWizardStep.class, implClass);
		this.config = config;
	}

	private WizardViewDescriptor(String id, NVPWizardViewConfig config) {
		super(id, IWizardStep.class);
		this.config = config;
	}

	public NVPWizardViewConfig getDetailsConfig() {
		return config;
	}

	/**
	 * Builds the config with the same id, no title text and the given index, so
	 * getDetailsConfig().getTitle() gives no title for descriptors made here.
	 */
	public static <T> WizardViewDescriptor create(String id, Class<? extends IWizardStep<?>> implClass, int index) {
		return new WizardViewDescriptor(id, implClass, NVPWizardViewConfig.create(id, "", index));
	}

}
