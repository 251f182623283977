/*
 * Holds a wizard view's id, title and position index. The id is fixed at creation, while the index
 * can be changed later through setIndex, and instances come only from create.
 */
package com.obviro.nvcore.config.manager.wizard;

public class NVPWizardViewConfig {

	final String id;
	String title;

	int index;

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	private NVPWizardViewConfig(String id, String title, int index) {
		this.id = id;
		this.title = title;
		this.index = index;
	}

	public static NVPWizardViewConfig create(String id, String title, int index) {
		return new NVPWizardViewConfig(id, title, index);
	}

	public String getTitle() {
		return title;
	}

	public String getId() {
		return id;
	}

}
