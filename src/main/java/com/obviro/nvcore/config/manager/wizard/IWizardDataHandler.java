/*
 * Contract between a wizard and its steps: it holds the model, validates and runs the button
 * actions, and tracks which buttons are enabled.
 */
package com.obviro.nvcore.config.manager.wizard;

import com.obviro.common.collections.Tuples;

import java.util.Map;

public interface IWizardDataHandler<T> {

	enum WizardActionType {
		CANCEL, CLOSE, EXECUTE, NEXT, PREVIOUS, SAVE, CUSTOM;
	}

	T getModel();

	boolean validate(WizardActionType nextAction);

	Tuples.T2<Boolean, String> invokeAction(WizardActionType action);

	Map<WizardActionType, Boolean> getButtonStatus();

	/**
	 * The varargs parameter lets one call toggle several buttons.
	 */
	void disableButton(boolean disabled, WizardActionType... actions);

	void disableAllButtons(boolean disabled);

	boolean isWizardButtonsDisabled();

}
