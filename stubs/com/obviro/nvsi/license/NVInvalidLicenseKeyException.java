package com.obviro.nvsi.license;

/**
 * Replacement for the licence module's exception for a missing licence or one whose key does not
 * match its content.
 */
public class NVInvalidLicenseKeyException extends Exception {

	private static final long serialVersionUID = 1L;

	public NVInvalidLicenseKeyException(String message) {
		super(message);
	}
}
