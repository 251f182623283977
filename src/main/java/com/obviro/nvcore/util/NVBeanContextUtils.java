package com.obviro.nvcore.util;

import com.obviro.nvcore.config.AnnotationDescriptor;
import com.obviro.nvcore.config.NVBeanContext;
import com.obviro.nvcore.config.annotations.Controller;

import javax.faces.context.FacesContext;

public class NVBeanContextUtils {

  /**
   * Get NetView Bean Context
   * 
   * @return
   */
  public static NVBeanContext getBeanContext()
  {
    // Needs an active FacesContext, because getCurrentInstance returns null outside a JSF request.
    // Returns null if nothing is stored under BEANCONTEXT_KEY.
    return (NVBeanContext)FacesContext.getCurrentInstance().getExternalContext().
        getApplicationMap().get(Constants.BEANCONTEXT_KEY);
  }
  
  /**
   * Adds controller to bean registry
   * 
   * @param clazz
   * @param controller
   */
  public static void addController(final Class<?> clazz,
      final Controller controller) {

    // Try to register a bean dynamically at the registry so
    // we can inject it for other controller beans
    final NVBeanContext context = getBeanContext();
    // A null controller is ignored. The first bean registered under a name wins, and later ones
    // with that name do not replace it.
    if (controller != null && controller.name() != null) {
      if (context.getBeanInfo(controller.name()) == null) {
        context.getRegisteredBeanMap().put(
            controller.name(),
            new AnnotationDescriptor(clazz,
                controller.name(),
                controller.scope(),
                controller.startup()));
      }
    }
  }

}
