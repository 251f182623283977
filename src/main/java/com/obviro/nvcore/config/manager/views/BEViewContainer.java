/*
 * Serializable input for view functions, which map it to a UIComponent. It bundles the bean entity
 * data, the bean info of its content type and an attribute name, and each of these can be replaced
 * after construction.
 */
package com.obviro.nvcore.config.manager.views;

import com.obviro.transport.beans.BeanEntity;
import com.obviro.transport.beans.BeanInfo;

import java.io.Serializable;

public class BEViewContainer implements Serializable {

	private static final long serialVersionUID = 3813573107499230092L;

	BeanEntity entityData;

	BeanInfo contentEntityType;

	String attribute;

	/**
	 * The constructor takes the type first and then the data, which is the reverse of the field
	 * order.
	 */
	public BEViewContainer(BeanInfo contentEntityType, BeanEntity entityData, String attribute) {
		this.contentEntityType = contentEntityType;
		this.entityData = entityData;
		this.attribute = attribute;
	}

	public BeanInfo getContentEntityType() {
		return contentEntityType;
	}

	public void setContentEntityType(BeanInfo contentEntityType) {
		this.contentEntityType = contentEntityType;
	}

	public BeanEntity getEntityData() {
		return entityData;
	}

	public void setEntityData(BeanEntity entityData) {
		this.entityData = entityData;
	}

	public String getAttribute() {
		return attribute;
	}

	public void setAttribute(String attribute) {
		this.attribute = attribute;
	}

}
