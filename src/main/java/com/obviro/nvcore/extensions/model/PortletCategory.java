/*
 * Fixed set of portlet categories, each carrying a short key. getCategory adds the prefix
 * "category." to that key, so NETWORK_VIRTUALIZATION yields "category.nfv" and ADMINISTRATION
 * yields "category.systemservices".
 */
package com.obviro.nvcore.extensions.model;

/**
 * Enumeration of possible portlet categories. They are supposed to correlate
 * somehow with UI structure.
 */
public enum PortletCategory {
  SERVICES("scenter"),
  PERFORMANCE_MONITORING("monitoring"),
  EVENT_MANAGEMENT("events"),
  DEVELOPMENT("development"),
  RESOURCE_MANAGEMENT("resources"),
  ADMINISTRATION("systemservices"),
  PERFORMANCE_TOPN("topn"),
  HIDDEN("hidden"),
  NETWORK("network"),
  VISUALIZE("visualize"),
  NETWORK_VIRTUALIZATION("nfv"),
  COMPLIANCE("compliance"),
  CONFIGURATION_MANAGEMENT("configmgmt"),
  CONTAINERS("containers"),
  MULTI_TENANCY("multitenancy"),
  REPORTS("reports"),
  STORAGE("storage"),
  ACTIONS("actions"),
  TRAFFIC_FLOW_ANALYSIS("tfa")
  ;

  /**
   * Raw key without the prefix. It is package-private, so code in this package can read it
   * unprefixed, unlike callers of getCategory.
   */
  final String category;

  private PortletCategory(String category) {
    this.category = category;
  }

  public String getCategory() {
    return "category." + category;
  }
}
