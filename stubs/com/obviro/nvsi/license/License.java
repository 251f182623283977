package com.obviro.nvsi.license;

import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.EnumMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * Replacement for the licence record of the larger product's licence module, which can't be had:
 * the fields that LicenseManager, LicenseCache and LicenseKeyUtility read and write, and the
 * application properties of each kind, kept by name in name order.
 *
 * EXPIRATION is a date in the form yyyy-MM-dd (ISO 8601), or NEVER_EXPIRE_TAG.
 */
public class License implements ILicenseDefs {

	private String name;
	private String currentEncryptionScheme;
	private String key;
	private String description;
	private String version;
	private String expiration;
	private String edition;
	private String user;
	private String ip;
	private boolean validKey;
	private final Map<PropertyType, Map<String, String>> properties = new EnumMap<PropertyType, Map<String, String>>(
			PropertyType.class);

	/**
	 * A licence expires after the day of its EXPIRATION; NEVER_EXPIRE_TAG never expires, and a
	 * missing or unreadable date counts as expired.
	 */
	public boolean hasLicenseExpired() {
		if (NEVER_EXPIRE_TAG.equals(expiration)) {
			return false;
		}
		try {
			return LocalDate.parse(expiration).isBefore(LocalDate.now());
		} catch (DateTimeParseException | NullPointerException e) {
			return true;
		}
	}

	public void addProperty(String propertyName, String value, PropertyType type) {
		if (propertyName != null && value != null) {
			properties.computeIfAbsent(type, t -> new TreeMap<String, String>()).put(propertyName, value);
		}
	}

	/**
	 * The STANDARD values by name.
	 */
	public Map<String, String> getAppProps() {
		return properties.get(PropertyType.STANDARD);
	}

	/**
	 * The DESC values by name.
	 */
	public Map<String, String> getAppPropDescriptionsWNames() {
		return properties.get(PropertyType.DESC);
	}

	public String getAppPropsAsString() {
		Map<String, String> appProps = getAppProps();
		return appProps == null ? "" : appProps.toString();
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setCurrentEncryptionScheme(String currentEncryptionScheme) {
		this.currentEncryptionScheme = currentEncryptionScheme;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getExpiration() {
		return expiration;
	}

	public void setExpiration(String expiration) {
		this.expiration = expiration;
	}

	public String getEdition() {
		return edition;
	}

	public void setEdition(String edition) {
		this.edition = edition;
	}

	public String getUser() {
		return user;
	}

	public void setUser(String user) {
		this.user = user;
	}

	public String getIp() {
		return ip;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public void setValidKey(boolean validKey) {
		this.validKey = validKey;
	}
}
