/*
 * Records one action hook found by the annotation scan: the hook's class, the runner instance
 * already created from it, and the runner type it was registered for. Instances can only be made
 * through the static get factory, and the class has no setters.
 */
package com.obviro.nvcore.config;

import com.obviro.nvcore.app.ActionRunnerType;
import com.obviro.nvcore.app.IActionRunner;

import java.io.Serializable;

public class ActionLoader implements Serializable {
	private static final long serialVersionUID = 8820538357783042565L;
	private Class<?> clazz;
	ActionRunnerType type;
	private IActionRunner instance;

	private ActionLoader(Class<?> clazz, IActionRunner instance, ActionRunnerType type) {
		this.clazz = clazz;
		this.type = type;
		this.instance = instance;
	}

	public static ActionLoader get(Class<?> clazz, IActionRunner instance, ActionRunnerType type) {
		return new ActionLoader(clazz, instance, type);
	}

	public IActionRunner getImporter() {
		return instance;
	}

	public Class<?> getClazz() {
		return clazz;
	}

	public ActionRunnerType getType() {
		return type;
	}
}
