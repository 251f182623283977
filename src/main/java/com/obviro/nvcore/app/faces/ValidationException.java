/*
 * An unchecked exception whose only state is its message, so callers need not declare it.
 */
package com.obviro.nvcore.app.faces;

/**
 * Thrown when a value fails a validation rule; the message says which.
 */
public class ValidationException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public ValidationException(String message) {
		super(message);
	}
}
