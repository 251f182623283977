package com.obviro.nvcore.util;

/**
 * 
 * @see {@link NetviewApplicationObjectCache} collection of keys to search the
 *      {@link ServletContext} cache for the respective {@link Map}
 */
public interface Constants {
   /**
    * Keys into the servlet application map. Each must match the key used when the value is stored.
    */
   String VIEW_SCOPE_KEY = "netview.VIEW_SCOPE";
   String AUTH_CONTEXT_IMPL = "netview.AUTHCONTEXT_IMPL";
   String CONFIG_MODULES = "netview.CONFIG_MODULES";
   String CONTEXT_SCAN_PATH = "netview.CONTEXT_SCAN_PATH";

   String INJECTOR_KEY = "netview.INJECTOR";
   /**
    * Read by NVBeanContextUtils.getBeanContext. Unlike most keys here, AUTHCONTEXT_KEY has no
    * netview prefix.
    */
   String BEANCONTEXT_KEY = "netview.BEANCONTEXT";
   String AUTHCONTEXT_KEY = "authContext";
}
