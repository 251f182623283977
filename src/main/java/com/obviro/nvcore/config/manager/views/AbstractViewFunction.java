/*
 * Base for view functions that keeps the tooltip id and context; tooltip returns this cast to T,
 * so chaining works when T is the subclass itself.
 */
package com.obviro.nvcore.config.manager.views;

import com.obviro.nvcore.function.AbstractFunction;

import javax.faces.component.UIComponent;

public abstract class AbstractViewFunction<T> extends AbstractFunction<BEViewContainer, UIComponent> implements IViewFunction<T> {

	Object ttContext;
	String ttId;

	@SuppressWarnings("unchecked")
	@Override
	public T tooltip(String id, Object context) {
		this.ttId = id;
		this.ttContext = context;
		return (T) this;
	}

}
