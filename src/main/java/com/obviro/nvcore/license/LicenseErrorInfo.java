/*
 * An immutable record of one licence problem: description, edition, error type and name.
 */
package com.obviro.nvcore.license;

/**
 * One licence that failed validation, or the note that none is registered.
 */
public class LicenseErrorInfo {

	public enum LicenseErrorType {
		INVALID, EXPIRED, UNKNOWN, NONE
	}

	private final String description;
	private final String edition;
	private final LicenseErrorType errorType;
	private final String name;

	public LicenseErrorInfo(String description, String edition, LicenseErrorType errorType, String name) {
		this.description = description;
		this.edition = edition;
		this.errorType = errorType;
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public String getEdition() {
		return edition;
	}

	public LicenseErrorType getErrorType() {
		return errorType;
	}

	/**
	 * The product name, or the reason when no licence is registered.
	 */
	public String getName() {
		return name;
	}
}
