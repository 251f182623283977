/*
 * Tests licence loading and validation through the shared LicenseManager instance. Each test first
 * loads its own licence document and relies on that load replacing whatever was loaded before,
 * since validateAllLicense must then report exactly one error. The licence helper builds a
 * single-entry document whose key ABC-123 is not expected to validate. Only the expiration date
 * therefore decides between an expiry error and a key error.
 */
package com.obviro.nvcore.license;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.obviro.nvcore.license.LicenseErrorInfo.LicenseErrorType;
import com.obviro.nvsi.license.ILicenseDefs.PropertyType;
import com.obviro.nvsi.license.License;
import com.obviro.nvsi.license.NVExpiredLicenseException;
import com.obviro.nvsi.license.NVInvalidLicenseKeyException;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Test;

public class LicenseManagerTest {

	final LicenseManager manager = LicenseManager.getInstance();

	static String licence(String expiration) {
		return "<DORADO-LICENSES><LICENSE PRODUCT=\"Core\" EDITION=\"Std\" DESCRIPTION=\"Core licence\" VERSION=\"1\""
				+ " EXPIRATION=\"" + expiration + "\" KEY=\"ABC-123\" ES=\"1.0\"/></DORADO-LICENSES>";
	}

	/**
	 * Fails unless exactly one error was reported, then returns the type of that error.
	 */
	static LicenseErrorType onlyError(List<LicenseErrorInfo> errors) {
		assertEquals(1, errors.size());
		return errors.get(0).getErrorType();
	}

	@Test
	public void noLicenceGivesNone() throws Exception {
		// A document with no licences reports a single NONE error, not an empty list.
		manager.loadLicense("<DORADO-LICENSES></DORADO-LICENSES>");
		assertEquals(LicenseErrorType.NONE, onlyError(manager.validateAllLicense()));
	}

	@Test
	public void wrongKeyIsInvalid() throws Exception {
		manager.loadLicense(licence("2999-12-31"));
		List<LicenseErrorInfo> errors = manager.validateAllLicense();
		assertEquals(LicenseErrorType.INVALID, onlyError(errors));
		assertEquals("Core", errors.get(0).getName());
		assertEquals("Core licence", errors.get(0).getDescription());
		try {
			// Asking with different letter case still ends in the invalid-key exception.
			manager.isValidLicense("CORE", "std");
			fail();
		} catch (NVInvalidLicenseKeyException expected) {
		}
	}

	@Test
	public void pastExpirationIsExpired() throws Exception {
		manager.loadLicense(licence("2001-01-31"));
		// With a date in the past, the expiry error is reported instead of the key error.
		assertEquals(LicenseErrorType.EXPIRED, onlyError(manager.validateAllLicense()));
		try {
			manager.isValidLicense("Core", "Std");
			fail();
		} catch (NVExpiredLicenseException expected) {
		}
	}

	@Test
	public void unreadableExpirationIsExpiredAndNeverIsNot() throws Exception {
		// An expiration not written as year-month-day counts as expired. NEVER passes the expiry
		// check and so fails on the key instead.
		manager.loadLicense(licence("31/12/2999"));
		assertEquals(LicenseErrorType.EXPIRED, onlyError(manager.validateAllLicense()));
		manager.loadLicense(licence("NEVER"));
		assertEquals(LicenseErrorType.INVALID, onlyError(manager.validateAllLicense()));
	}

	@Test(expected = NVInvalidLicenseKeyException.class)
	public void unknownProductIsInvalid() throws Exception {
		manager.loadLicense(licence("2999-12-31"));
		// A product that has no loaded licence throws the same invalid-key exception.
		manager.isValidLicense("Other", "Std");
	}

	@Test
	public void writtenLicenceLoadsBack() throws Exception {
		License license = new License();
		license.setName("Core");
		license.setEdition("Pro");
		license.setDescription("Core licence");
		license.setVersion("2");
		license.setExpiration("2999-12-31");
		license.setUser("ops");
		license.setIp("127.0.0.1");
		license.setKey("ABC-123");
		// The same property name is added twice with different types, so both the value and its
		// description must survive the round trip.
		license.addProperty("seats", "5", PropertyType.STANDARD);
		license.addProperty("seats", "Seat count", PropertyType.DESC);
		String xml = manager.writeLicense(license).toString();

		manager.loadLicense("<DORADO-LICENSES>" + xml + "</DORADO-LICENSES>");
		// The cache is a private static field, read by reflection with a null instance. The name
		// licenseCahce must match the declared field exactly.
		Field cache = LicenseManager.class.getDeclaredField("licenseCahce");
		cache.setAccessible(true);
		License loaded = ((LicenseCache) cache.get(null)).getLicense("Core", "Pro");
		// Writing the reloaded licence must give the same XML, which checks every field set above.
		assertEquals(xml, manager.writeLicense(loaded).toString());
	}
}
