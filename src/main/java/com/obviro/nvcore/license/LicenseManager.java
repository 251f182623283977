/*
 * Loads license XML into a shared LicenseCache and answers whether a product and edition hold a
 * valid, unexpired license. A SAX parser drives LicenseHandler: each LICENSE element becomes a
 * License built from its attributes, and APPPROPS children add properties to it. When a LICENSE
 * element ends, its key is tested and the license is stored again. The cache is static, so all
 * loaders share it and every load clears it first; validation is meaningful only after a load.
 * writeLicense goes the other way, rendering one License as XML text.
 */
package com.obviro.nvcore.license;

import com.obviro.nvsi.license.ILicenseDefs;
import com.obviro.nvsi.license.License;
import com.obviro.nvsi.license.NVExpiredLicenseException;
import com.obviro.nvsi.license.NVInvalidLicenseKeyException;
import com.google.common.collect.Lists;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringReader;
import java.util.List;
import java.util.Map;

import org.w3c.dom.DOMException;
import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;
import org.xml.sax.helpers.XMLReaderFactory;

/**
 * The manager handling all the operations on license
 * 
 */
public class LicenseManager implements ILicenseDefs{

  /**
   * Shared by every instance. It stays null until the first license is added, and isValidLicense
   * treats null as no license at all.
   */
  private static LicenseCache licenseCahce;
  private static LicenseManager instance = null;

  private LicenseManager() {
    super();
  }

  /**
   * Only LicenseManager can create one. The two-argument getKey overload in LicenseKeyUtility
   * takes it as a parameter.
   */
  protected final class LicenseMarker {
    private LicenseMarker() {
      super();
    }
  }

  /**
   * Handler for the XML document parsed and constructed by the license controller 
   * 
   */
  private class LicenseHandler extends DefaultHandler {

    /**
     * Root element name. Besides LICENSE and APPPROPS, it is the only tag the handler accepts.
     */
    static final String DORADO_LICENSES_TAG = "DORADO-LICENSES";
    /**
     * License being built. It is set when a LICENSE starts and cleared when it ends, so an
     * APPPROPS outside a LICENSE is ignored.
     */
    private License license = null; 

    public void startElement(final String uri, final String name,
        final String qName, final Attributes atts) {

      // The license is cached at once, before its APPPROPS are read and before its key is tested
      // in endElement. If creation fails, the error is only printed.
      if (qName.equals("LICENSE"))
        try {
          license = createLicense(atts);
          addLicense(license);
        } catch (final Exception ex) {
          ex.printStackTrace();
        }
      else if (qName.equals("APPPROPS"))
        if (license != null) {
          // All five properties are stored under the same name with different PropertyTypes, so
          // one APPPROPS element yields five entries. Attributes.getValue returns null for any
          // attribute that is absent.
          license.addProperty(atts.getValue("name"), 
              atts.getValue("value"), PropertyType.STANDARD);
          license.addProperty(atts.getValue("name"), 
              atts.getValue("description"), PropertyType.DESC);
          license.addProperty(atts.getValue("name"), 
              atts.getValue("category"), PropertyType.CATEGORY);
          license.addProperty(atts.getValue("name"), 
              atts.getValue("type"), PropertyType.TYPE);
          license.addProperty(atts.getValue("name"), 
              atts.getValue("sku"), PropertyType.SKU);
        } else;
      else if (!qName.equals(DORADO_LICENSES_TAG))
        throw new DOMException(DOMException.WRONG_DOCUMENT_ERR, "Not a valid License File");

    }

    public void endElement(final String uri, final String name,
        final String qName) {
      // Tests the key, then stores the finished license again under the same key, replacing the
      // entry added at start. If the test throws, the error is printed and the re-store is
      // skipped, but the earlier entry stays in the cache.
      if (qName.equals("LICENSE")) {
        try {
          LicenseManager.isValidKey(license);
          LicenseManager.this.addLicense(license);
        } catch (final Exception ex) {
          ex.printStackTrace();
        }
        license = null;
      }
    }
  }


  /**
   * Gets the instance of the license manager
   * @return the instance
   */
  public static LicenseManager getInstance() {
    // Every instance shares the static cache, so which instance a caller gets does not change any
    // result.
    if (instance == null) instance = new LicenseManager();
    return instance;
  }

  /**
   * Checks if the license of the product is valid or not 
   * @param productName
   * @param productEdition
   * @throws NVInvalidLicenseKeyException if license for product not provided
   * @throws NVExpiredLicenseException if license for product expired
   */
  public void isValidLicense (String productName, String productEdition) throws 
  NVInvalidLicenseKeyException, NVExpiredLicenseException   {
    // Nothing has been loaded yet, so every product counts as unlicensed.
    if (licenseCahce==null) {
      throw new NVInvalidLicenseKeyException("Product  - " + productName + ":" + productEdition + " has no existing License");
    }
    // An unknown product or edition gives null, which the static overload reports as an invalid
    // key.
    License license = licenseCahce.getLicense(productName, productEdition);
    isValidLicense(license);
  }
  /**
   * Validate all licenses registered in system.
   * @return list of licenses with invalid/expired status. Empty list in case no errors found
   */
  public List<LicenseErrorInfo> validateAllLicense() {
    List<LicenseErrorInfo> errors = Lists.newArrayList();
    
    // getAllLicenses builds a fresh list on each call, so the loop works on a snapshot of the
    // cache.
    if (licenseCahce != null && licenseCahce.getAllLicenses().size() != 0) {
      for (License license: licenseCahce.getAllLicenses()) {
        try {
          isValidLicense(license);
        }
        catch (NVInvalidLicenseKeyException invExc) {
          errors.add(new LicenseErrorInfo(license.getDescription(), license.getEdition(), LicenseErrorInfo.LicenseErrorType.INVALID, license.getName()));
        }
        catch (NVExpiredLicenseException expExc) {
          errors.add(new LicenseErrorInfo(license.getDescription(), license.getEdition(), LicenseErrorInfo.LicenseErrorType.EXPIRED, license.getName()));
        }
        catch (Exception unkExc) {
          errors.add(new LicenseErrorInfo(license.getDescription(), license.getEdition(), LicenseErrorInfo.LicenseErrorType.UNKNOWN, license.getName()));
        }
      }
    }
    else {
      // With nothing loaded, the result is not empty but holds one NONE entry. Callers must check
      // for that type to tell "no licenses" apart from "all valid".
      errors.add(new LicenseErrorInfo("", "", LicenseErrorInfo.LicenseErrorType.NONE, "No license registered"));
    }
    return errors;
  }
  
  private static void isValidLicense (License license) throws 
  NVInvalidLicenseKeyException, NVExpiredLicenseException  {
    if (license != null){
      licenseCahce.validateLicense(license);
    }
    else {
      throw new NVInvalidLicenseKeyException("Product  - not prrovided for license. Null found during license validation.");
    }
  }
  /**
   * Validates the license
   * @param license
   * @return whether the license is valid
   * @throws Exception in case of failure in validation.
   */
  private static boolean isValidKey(final License license)
      throws Exception {
    return LicenseKeyUtility.testKey(license);
  }

  /**
   * Constructs a License object from XML attributes
   * @param attrs
   * @return constructed License object
   */
  private static License createLicense(final Attributes attrs) {
    // Missing attributes default to empty strings, except expiration, which defaults to
    // NEVER_EXPIRE_TAG. Name, key and encryption scheme stay null when missing, and a null name
    // keeps the license out of the cache.
    final License license = new License();

    String name = attrs.getValue("PRODUCT");
    license.setName(name);

    final String encryptionScheme = attrs.getValue("ES");
    license.setCurrentEncryptionScheme(encryptionScheme);

    final String key = attrs.getValue("KEY");
    license.setKey(key);
    
    final String description = attrs.getValue("DESCRIPTION");
    final String version = attrs.getValue("VERSION");
    final String expiration = attrs.getValue("EXPIRATION");
    final String edition = attrs.getValue("EDITION");
    final String user = attrs.getValue("USER");
    final String ip = attrs.getValue("IP");

    license.setDescription(description == null ? "" : description);
    license.setVersion(version == null ? "" : version);
    license.setExpiration(expiration == null ? NEVER_EXPIRE_TAG : expiration);
    license.setEdition(edition == null ? "" : edition);
    license.setUser(user == null ? "" : user);
    license.setIp(ip == null ? "" : ip);

    return license;
  }

  /**
   * Loads the license from the specified file path
   * @param filePath 
   * @throws Exception
   */
  public void loadLicensFile(String filePath) throws Exception {
    // FileReader decodes the file with the platform default charset.
    loadLicense(new BufferedReader(new BufferedReader(
        new FileReader(filePath))));
  }
  
  public void loadLicensFile(File file) throws Exception {
    loadLicense(new BufferedReader(new BufferedReader(
        new FileReader(file))));
      
    
  }


  /**
   * Loads the license from the specified XML
   * @param xml
   * @throws Exception
   */
  public void loadLicense(final String xml) throws Exception {
    loadLicense(new BufferedReader(new BufferedReader(new StringReader(xml))));
  }

  /**
   * Loads the license from the specified XML InputStream
   * @param inputStream
   * @throws Exception
   */
  public void loadLicense(final InputStream inputStream) throws Exception {
    // The stream is decoded with the platform default charset.
    loadLicense(new BufferedReader(new InputStreamReader(inputStream)));
  }

  /**
   * Loads the license from the specified XML Reader
   * @param input
   * @throws Exception
   */
  private void loadLicense(final Reader input) throws Exception {
    // Clearing first means a load replaces earlier licenses rather than merging with them. If
    // parsing fails partway, the cache holds only what was read before the failure.
    if (licenseCahce != null)
      licenseCahce.clear();
    final XMLReader parser = XMLReaderFactory.createXMLReader();
    // do not resolve external entities
    parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
    parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
    // A new handler is used for each load, so no half-built license carries over between loads.
    parser.setContentHandler(new LicenseHandler());
    final InputSource is = new InputSource(input);
    // Any tag other than the three known ones throws a DOMException out of parse and ends the
    // load.
    parser.parse(is);
  }

  /**
   * Writes the License
   * @param license
   * @return stringbuilder of the license xml
   * @throws IOException 
   */
  public StringBuilder writeLicense(License license) throws IOException {
    final StringBuilder sb = new StringBuilder(100);

    // ES is always written as "1.0", whatever encryption scheme the license holds.
    sb.append("<LICENSE PRODUCT=\"" + license.getName()
        + "\"\n");
    sb.append("EDITION=\"" + license.getEdition()
        + "\"\n");
    sb.append("DESCRIPTION=\"" + license.getDescription()
        + "\"\n");
    sb.append("VERSION=\"" + license.getVersion()
        + "\"\n");
    sb.append("EXPIRATION=\"" + license.getExpiration()
        + "\"\n");
    sb.append("USER=\"" + license.getUser()
        + "\"\n");
    sb.append("IP=\"" + license.getIp()
        + "\"\n");
    sb.append("KEY=\"" + license.getKey()
        + "\"\n");
    sb.append("ES=\"" + "1.0"
        + "\">\n");

    final Map<String, String> appProps = license.getAppProps();
    if (appProps != null) {
      String attDescription = null;
      for (final String attName : appProps.keySet()) {
        final Map<String, String> appPropDescriptionsWNames = license
            .getAppPropDescriptionsWNames();
        // Without a description map each description is written as "". A name missing from the map
        // gives null, which StringBuilder writes as "null".
        attDescription = (appPropDescriptionsWNames != null ? appPropDescriptionsWNames
            .get(attName)
            : "");
        // Only the value and description of each property are written; category, type and sku are
        // not.
        sb.append(new StringBuilder().append("<APPPROPS name=\"").append(attName).append("\" ")
            .append("value").append("=\"").append(appProps.get(attName))
            .append("\" ").append("description").append("=\"")
            .append(attDescription).append("\"/>\n").toString());
      }
    }
    sb.append("</LICENSE>\n");

    return sb;
  }

  /**
   * Creates the shared cache on first use.
   */
  private void addLicense(License license) {
    if (licenseCahce == null) {
      licenseCahce = new LicenseCache();
    }
    licenseCahce.addLicense(license);
  }

  private List<License> getAllLicenses() {
    if (licenseCahce != null) {
      return licenseCahce.getAllLicenses();
    }
    else {
      return Lists.newArrayList();
    }
  }
  
  /**
   * Gathers two fixed paths plus each argument, expanding a directory into those of its files
   * whose names end in license.xml. It then loads each file in turn and checks every cached
   * license, printing the outcome of each check.
   */
  private static void main (String[] args){

    try{

      List<String> fileNames = Lists.newArrayList();
      
      fileNames.add("C:\\Dorado\\license.xml");
      fileNames.add("C:\\Dorado\\license_bad.xml");

      for (int i = 0; i < args.length; i++)
      {
        File file = new File(args[i]);
        // A missing path is reported but still falls through to be added as a file, so the load
        // below prints the open error.
        if (!file.exists())
        {
          System.out.println("Error : Specified path does not exist: " + args[i]);
        }
        if (file.isDirectory()) {

          String root = file.getAbsolutePath();
          String[] entries = file.list();
          if (entries != null) {
            for (int j = 0; j < entries.length; j++) {
              if (entries[j].toLowerCase().endsWith("license.xml") && new File(root + File.separator + entries[j]).isFile()){
                fileNames.add(root + File.separator + entries[j]);
              }
            }
          }
        }
        else {
          fileNames.add(args[i]);
        }
      }
      if (fileNames.size() > 0) {
        System.out.println("=========================================");
        System.out.println("Running License Importer");
        // Calls the private constructor directly. Because the cache is static, this behaves the
        // same as getInstance.
        LicenseManager manager = new LicenseManager();
        for (String licenseFile : fileNames) {
          System.out.println("Importing " + licenseFile);
          try {
            // Each load clears the cache, so only the current file's licenses are checked.
            manager.loadLicensFile(licenseFile);
            List<License> licenses = manager.getAllLicenses();
            for (License l: licenses) {
              System.out.println("Checking license");
              try {
                isValidLicense(l);
                System.out.println("Checking license - valid");
              }
              catch (Exception e2) {
                System.out.println("Checking license - bad");
                System.out.println(e2.getMessage());
              }
            }
            
          }
          catch (Exception e) {
            System.out.println("Error : " + e.getMessage());
          }
        }
        System.out.println("Done");
        System.out.println("=========================================");

      }
    }
    catch (Exception e){
      e.printStackTrace();
    }
  }

}
