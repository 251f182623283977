/*
 * In-memory store of License objects, keyed case-insensitively by product name plus edition,
 * together with the expiry and key check that LicenseManager calls. The map is created on the
 * first add. Before that, lookups return null and listing returns an empty list.
 */
package com.obviro.nvcore.license;

import com.obviro.nvsi.license.License;
import com.obviro.nvsi.license.NVExpiredLicenseException;
import com.obviro.nvsi.license.NVInvalidLicenseKeyException;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.List;
import java.util.Map;

/**
 *Cache for licensed products.
 *
 */
class LicenseCache {

  // licenses keyed by upper-cased product name and edition
  Map<String, License> products;	
  
  /**
   * A license with a null name or edition is not stored. An equal product and edition replaces the
   * earlier entry.
   */
  void addLicense( License license) {
    if (products == null) {
      products = Maps.newHashMap();
    }
    String product = license.getName();
    String edition = license.getEdition();
    if (product != null && edition != null) {
      product = product.toUpperCase();
      edition = edition.toUpperCase();
      // The key is a plain concatenation: product "Core" with edition "Pro" is stored under
      // "COREPRO".
      products.put(product + edition, license);
    }
  }
  
  License getLicense (String product, String edition) {
    if (products != null && product != null && edition != null) {
      return products.get(product.toUpperCase() + edition.toUpperCase());
    }
    return null;
  }

  /**
   * Expiry is checked first, so an expired license is reported as expired even when its key is
   * also wrong.
   */
  void validateLicense(License license) throws NVInvalidLicenseKeyException, NVExpiredLicenseException {
    if (license.hasLicenseExpired()) {
      throw new NVExpiredLicenseException("Product  - " + license.getName() + ":" + license.getEdition() + " License Expired");
    }
    
    boolean validKey = false;
    try {
      validKey = LicenseKeyUtility.testKey(license);
      if (!validKey) {
        throw new NVInvalidLicenseKeyException("Product  - " + license.getName() + ":" + license.getEdition() + " has invalid License Key");
      }
    }
    catch (Exception ex) {
      // This also catches the exception thrown just above. Any failure inside testKey, such as a
      // null stored key, therefore reaches the caller as NVInvalidLicenseKeyException.
      throw new NVInvalidLicenseKeyException("Product  - " + license.getName() + ":" + license.getEdition() + " has invalid License Key");
    }
  }
  
  List<License> getAllLicenses() {
    List<License> retVal = Lists.newArrayList();
    if (products != null) {
      // Returns a new list, so callers can change it without affecting the cache.
      return Lists.newArrayList(products.values());
    }
    return retVal;
  }
  
  /**
   * Removes the entries but keeps the map instance.
   */
  void clear() {
    if (products != null) {
      this.products.clear();
    }
  }
}
