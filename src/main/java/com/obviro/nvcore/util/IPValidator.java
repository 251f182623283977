package com.obviro.nvcore.util;

import com.obviro.nvcore.app.faces.ValidationException;

import java.util.StringTokenizer;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.validator.routines.InetAddressValidator;

/**
 * Provides various functions to validate IP Addresses
 * 
 */
public class IPValidator {

  /**
   * Containing the list of acceptable IP chars
   */
  private static String VALID_IP_CHARS = "0123456789./-";

  private static String DASH = "-";
  private static String SLASH = "/";
  private static String DELIMETER = ",";

  private static Pattern entryPattern = Pattern.compile(DELIMETER);
  private static Pattern rangePattern = Pattern.compile(DASH);
  private static Pattern cidrPattern = Pattern.compile(SLASH);

  /**
   * Accepts a comma-separated list. Each entry is a single address, a start-end range, or an
   * address with a CIDR prefix or a dotted mask. The first bad entry throws. ip must be non-null
   * because it is trimmed before any check.
   */
  public static void validateIPSet(final String ip)
      throws ValidationException {
    String entry;
    final String ipAddrSet = ip.trim();

    // Do not allow blank IP address field
    if (StringUtils.isBlank(ipAddrSet)) {
      throw new ValidationException("IP Address Entry can not be blank.");
    }

    // Pattern.split drops trailing empty strings, so a trailing comma passes. An empty entry
    // between two commas is rejected below.
    final String[] entries = entryPattern.split(ipAddrSet);
    for (int i = 0; i < entries.length; i++) {
      entry = entries[i];

      entry = (StringUtils.strip(entry));

      if (StringUtils.isBlank(entry)) {
        throw new ValidationException("Invalid IP Address Entry within IP's entered "
            + ipAddrSet);
      }

      // Letters and colons fail here, so only dotted IPv4 forms get past.
      if (!StringUtils.containsOnly(entry, VALID_IP_CHARS)) {
        throw new ValidationException("Please enter a valid IP Address format.\n'"
            + entry + "' is an invalid entry.");
      }

      // entries with a '-'
      // 192.168.0.40-192.168.0.60
      if (StringUtils.contains(entry, DASH)) {
        final String[] rangeEndpoints = rangePattern.split(entry);

        // A second dash fails here. So does a trailing dash, which split reduces to one element.
        if (rangeEndpoints.length != 2) {
          throw new ValidationException("IP Range has the following format: 192.168.0.1-192.168.0.2");
        }

        final String startIp = rangeEndpoints[0];
        final String endIp = rangeEndpoints[1];

        // Start IP address is invalid
        if (!validateIP(startIp)) {
          throw new ValidationException("Start IP " + startIp
              + " is invalid for Range " + entry);
        }

        // End IP address is invalid
        if (!validateIP(endIp)) {
          throw new ValidationException("End IP " + endIp
              + " is invalid for Range " + entry);
        }

        // Difference is less than or equal to 0
        if (compareIPs(startIp, endIp) <= 0)
        {
          // Equal endpoints also land here, so a range must span at least two addresses.
          throw new ValidationException("End IP " + endIp
              + " is before Start IP " + startIp);
        }

      }
      // entries with a '/'
      // Could either be CIDR - 128.210.2.34/8 or SUBNET - 172.231.2.43/255.240.0.0
      else if (StringUtils.contains(entry, SLASH)) {
        boolean isCidrNetwork = false;
        final String[] cidrData = cidrPattern.split(entry);

        // Require exactly one network address and one mask
        if (cidrData.length != 2) {
          throw new ValidationException("IP Range has the following format: 192.168.0.1-192.168.0.2");
        }

        // A mask made only of digits is read as a CIDR prefix length. Anything else is checked as
        // a dotted subnet mask.
        final String networkAddress = cidrData[0];
        final String mask = cidrData[1];

        // Check if a number is entered
        if (StringUtils.containsOnly(mask, "0123456789")) {
          isCidrNetwork = true;
        }

        // Check if a valid IP is entered
        if (!validateIP(networkAddress)) {
          if (isCidrNetwork) {
            throw new ValidationException("Invalid CIDR Network Address "
                + networkAddress);
          }
          else {
            throw new ValidationException("Invalid Subnet Network Address "
                + networkAddress);
          }
        }

        // CIDR Network
        // Is it a range from 1-32
        if (isCidrNetwork) {
          int maskInt = 0;

          try {
            // Overflow and an out-of-range value end in the same ValidationException.
            maskInt = Integer.parseInt(mask);

            if (maskInt < 1 || maskInt > 32) {
              throw new NumberFormatException("Mask out of range");
            }
          }
          catch (final NumberFormatException e) {
            throw new ValidationException("CIDR Mask " + mask
                + " is Invalid for CIDR Network " + networkAddress);
          }
        }
        // SUBNET Network
        // Validate the Mask
        else {
          if (!validateMask(mask)) {
            throw new ValidationException("Subnet Mask " + mask
                + " is Invalid for Subnet Network " + networkAddress);
          }
        }
      }

      // entries with a 1 single IP address ex. 192.168.0.4
      else if (StringUtils.containsOnly(entry, "0123456789.")
          && !validateIP(entry)) {
        throw new ValidationException("Enter in a valid IP Address " + entry);
      }

    }

  }

  /**
   * Any subnet mask looks (in binary) like this: marching ones followed by
   * marching zeroes. Thus, just make sure the octets are legal, find the first
   * one that is not 255 and make sure that any following ones are 0.
   * 
   * Valid Values are as follows: FF = 255 FE = 254 FC = 252 F8 = 248 F0 = 240
   * E0 = 224 C0 = 192 80 = 128 00 = 0
   * 
   * Examples: 255.255.240.0 = valid, 255.255.192.0 = valid,
   * 255.255.064.0 = invalid
   * 
   * @param pMask
   * @return
   */
  public static boolean validateMask(final String pMask) {
    boolean success = true;
    boolean firstNon255FieldIsValid = false;
    boolean subsequentFieldsAreValid = true;

    final StringTokenizer ipTokenizer = new StringTokenizer(pMask, ".");
    // StringTokenizer skips empty tokens, so "255..255.0" counts three tokens and fails.
    if (ipTokenizer.countTokens() != 4) return false;

    final int[] fields = new int[4];
    try {
      // A non-numeric octet returns false instead of throwing.
      fields[0] = new Integer(ipTokenizer.nextToken()).intValue();
      fields[1] = new Integer(ipTokenizer.nextToken()).intValue();
      fields[2] = new Integer(ipTokenizer.nextToken()).intValue();
      fields[3] = new Integer(ipTokenizer.nextToken()).intValue();
    }
    catch (final NumberFormatException e) {
      return false;
    }

    int pos;
    // pos stops at the first octet that is not 255. If all four are 255, the mask is full and
    // valid.
    for (pos = 0; pos <= 3; pos++) {
      if (fields[pos] != 255) break;
    }
    if (pos == 4) { return true; }

    firstNon255FieldIsValid = (fields[pos] == 0)
        || (fields[pos] == 128)
        || (fields[pos] == 192)
        || (fields[pos] == 224)
        || (fields[pos] == 240)
        || (fields[pos] == 248)
        || (fields[pos] == 252)
        || (fields[pos] == 254)
        || (fields[pos] == 255);

    if (!firstNon255FieldIsValid) return false;

    pos++;
    for (; pos <= 3; pos++) {
      subsequentFieldsAreValid = subsequentFieldsAreValid
          && (fields[pos] == 0);
    }
    success = subsequentFieldsAreValid;
    return success;
  }

  /**
   * Checks whether the string is a valid IP address.
   * 
   * @param pIPAddr
   * @return
   */
  public static boolean validateIP(final String pIPAddr) {
    return InetAddressValidator.getInstance().isValid(pIPAddr);
  }

  /**
   * Takes 2 IP addresses, converts them to unsigned numbers,
   * then does the subtraction and returns the value.
   * 
   * @param pIP1
   * @param pIP2
   * @return
   */
  public static long compareIPs(final String pIP1, final String pIP2) {
    return (convertIPToNumber(pIP2) & 0xFFFFFFFFL) - (convertIPToNumber(pIP1) & 0xFFFFFFFFL);
  }

  /**
   * Packs the four octets of a dotted IPv4 address into an int.
   * 
   * @param pIP
   * @return
   */
  public static int convertIPToNumber(final String pIP) {
    final String[] addressBytes = pIP.split("\\.");
    int ip = 0;
    for (int i = 0; i < 4; i++) {
      ip <<= 8;
      ip |= Integer.parseInt(addressBytes[i]);
    }
    return ip;
  }

}
