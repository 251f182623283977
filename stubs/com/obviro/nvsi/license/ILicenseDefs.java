package com.obviro.nvsi.license;

/**
 * Replacement for the licence definitions of the larger product's licence module, which can't be
 * had: the constant and the property kinds that LicenseManager reads.
 */
public interface ILicenseDefs {

	/**
	 * An EXPIRATION with this value never expires.
	 */
	String NEVER_EXPIRE_TAG = "NEVER";

	/**
	 * The kinds of value that an APPPROPS entry holds for one property name.
	 */
	enum PropertyType {
		STANDARD, DESC, CATEGORY, TYPE, SKU
	}
}
