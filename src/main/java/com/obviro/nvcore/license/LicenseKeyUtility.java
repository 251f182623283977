/*
 * Computes and checks license keys. The expected key comes from an MD5 digest of the license
 * fields plus a fixed seed, formatted as 20 characters of letters, digits and dashes. testKey
 * compares that key with the one stored in the license. The methods that touch the shared
 * MessageDigest are static synchronized, so only one thread uses the digest at a time.
 */
package com.obviro.nvcore.license;

import com.obviro.nvsi.license.License;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

class LicenseKeyUtility {
  private static final int MAX_LICENSE_ATTEMPTS = 10;
  /**
   * Created on the first getKey call and reused afterwards. It is used only inside synchronized
   * methods because a MessageDigest keeps state between calls.
   */
  private static MessageDigest md = null;

  /**
   * Tests if the key field of the license is correct 
   * @param license
   * @return whether the key setup is correct
   */
  static synchronized boolean testKey(final License license) throws Exception {
    // A license whose stored key is null throws NullPointerException here.
    return license.getKey().equals(getKey(license));
  }

  /**
   * Sets the key of the license
   * @param license
   * @param key
   */
  static synchronized void setKey(final License license, final String key)
      throws Exception {
    // The test uses the key already in the license, so the new key is written only when the
    // current key matches. Either way, the outcome of that test is what setValidKey records.
    boolean validKey = false;		
    try {
      validKey = LicenseKeyUtility.testKey(license);		
      if (validKey) license.setKey(key);	
    } 
    catch (final Exception ex) {
      validKey = false;
    }
    license.setValidKey(validKey);
  }

  /**
   * Gets the key according to the content of the license
   * @param license
   * @return the license key
   */
  private static synchronized String getKey(final License license,
      final LicenseManager.LicenseMarker marker) throws Exception {
    return getKey(license);
  }

  private static synchronized String getKey(final License license)
      throws Exception {
    final StringBuffer buffer = new StringBuffer(15);
    byte[] digest = null;
    int counter = 0;
    // On the first pass i and counter are both 0. The finally block therefore builds the input,
    // hashes it and breaks, and buffer is still empty when formatting starts.
    for (int i = 0; i < MAX_LICENSE_ATTEMPTS; i++) {
      try {
        if (i == 0) {
          if (md == null) {
            try {
              md = MessageDigest.getInstance("MD5");
            } catch (final NoSuchAlgorithmException ex) {
            }
          }
        } else {
          while (counter++ < MAX_LICENSE_ATTEMPTS);
          buffer.append(license.getVersion());
          buffer.append(license.getExpiration());
          buffer.append(license.getIp());
        }
      } catch (final Exception ex) {
      } finally {
        if (counter < MAX_LICENSE_ATTEMPTS) {
          final StringBuffer input = new StringBuffer(100);
          input.append(license.getVersion());
          input.append(license.getExpiration());
          input.append(license.getIp());
          input.append(license.getName());
          input.append(license.getEdition());
          input.append(license.getUser());
          input.append(license.getAppPropsAsString());
          // The seed is appended last, after version, expiration, ip, name, edition, user and the
          // app properties, in that order.
          input.append(getSeed());
          try {
            // If MD5 could not be obtained, md is null. The resulting exception is swallowed,
            // digest stays null, and the method returns an empty string.
            md.reset();
            // Text is encoded with the platform default charset.
            md.update(input.toString().getBytes());
            digest = md.digest();
          } catch (final Exception e) {
          }
          break;
        }
      }
    }
    // Positions 0-2 and 19 are letters, 3, 12 and 18 are dashes, and the rest are digits, giving
    // the form LLL-DDDDDDDD-DDDDD-L. MD5 yields 16 bytes, so positions 16-19 reuse bytes 0-3. A
    // byte of -7 gives abs 7, so a digit position gets "7" and a letter position gets (char)(7+65)
    // = 'H'.
    if (digest != null) for (int i = 0; i < 20; i++) {
      final int j = i % digest.length;
      if (i == 3 || i == 12 || i == 18)
        buffer.append("-");
      else if (i >= 3 && i <= 18)
        buffer.append("" + Math.abs(digest[j]) % 10);
      else buffer.append((char) (Math.abs(digest[j]) % 26 + 65));
    }
    return buffer.toString();
  }

  /**
   * Gets the seed of the license
   * @return the seed
   */
  private static String getSeed() {
    return "dKoraEdoY";
  }

}
