package com.obviro.nvcore.config.manager.wizard;

import javax.faces.component.UIComponent;

/**
 * 
 * The interface that a View must implement to be used in wizard.
 * 
 *
 * @param <T>
 *            The class of the domain object of the wizard.
 */
public interface IWizardStep<T> extends Comparable<IWizardStep<T>> {

	/**
	 * Create a wizard step view.
	 * 
	 * @param prefix
	 *            id prefix that must be used in the view returned.
	 * @param dataHandler
	 *            the data handler of the wizard
	 * @return the view of this step.
	 */
	UIComponent create(String prefix, IWizardDataHandler<T> dataHandler);

	/**
	 * Validate data in this step. Called when doing next/previous step
	 * 
	 * @return true if validation is successful
	 */
	boolean validate();

	/**
	 * Returns a boxed Integer although setStep takes an int, so callers that unbox it must handle
	 * a possible null.
	 *
	 * @return the step of this wizard.
	 */
	Integer getStep();

	/**
	 * Set the step to an object of type IWizardStep.
	 * 
	 * @param i
	 *            - step
	 */
	void setStep(int i);

	/**
	 * @return the wizard title.
	 */
	String getTitle();

	void setJobId(String jobId);
}
