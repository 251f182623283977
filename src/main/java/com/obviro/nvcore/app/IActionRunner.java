package com.obviro.nvcore.app;

/**
 * One setup step that is invoked with the kind of run it should perform.
 */
public interface IActionRunner {

	/**
	 * Runs specific logic to setup application.
	 *
	 * @param type
	 *            indicates the type of invocation
	 * @return true if operation is completed successfully, false otherwise.
	 */
	public boolean run(ActionRunnerType type);
}
