/*
 * Kinds of invocation passed to IActionRunner.run.
 */
package com.obviro.nvcore.app;

public enum ActionRunnerType {
	ON_AFTER_STARTUP, BRANDING, REVERT_TO_DEFAULTS
}
