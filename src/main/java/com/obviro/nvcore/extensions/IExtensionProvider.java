package com.obviro.nvcore.extensions;

import com.obviro.nvcore.extensions.model.PortletModel;

import java.util.List;
import java.util.Properties;

/**
 * Base interface for extensions. Provides access to extension parts. This
 * interface should be extended and adopted by specific extensions
 */
public interface IExtensionProvider {
  /**
   * Checks whether extension provides any portlet models
   */
  boolean isPortletsProvided();
  
  /**
   * Gets extensions unique name
   */
  String getExtensionName();

  
  /**
   * Gets extension prefix (e.g. for properties) 
   */
  String getExtensionPrefix();

  /**
   * Gets list of portlets models provided by this extension. 
   * Override
   * {@link #isPortletsProvided()} to detect that extension
   * provides not null models list 
   */
  public List<PortletModel> getPortlets();
  
  /**
   * Constructs {@link Properties} object containing user-defined server
   * properties relevant to specified extension.
   */
  Properties getPortalProperties();  
}
