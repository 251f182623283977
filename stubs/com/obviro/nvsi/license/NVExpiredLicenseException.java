package com.obviro.nvsi.license;

/**
 * Replacement for the licence module's exception for a licence past its expiration date.
 */
public class NVExpiredLicenseException extends Exception {

	private static final long serialVersionUID = 1L;

	public NVExpiredLicenseException(String message) {
		super(message);
	}
}
