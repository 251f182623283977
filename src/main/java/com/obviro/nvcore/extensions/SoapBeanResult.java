/*
 * Marks a class for runtime reflection and lists, through mappings, the classes that go with it as
 * web service results.
 */
package com.obviro.nvcore.extensions;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Used to specify non-JAXB objects to be returned from web
 * service directly.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface SoapBeanResult {
  /**
   * Required element with no default, so every use must supply an array, possibly an empty one.
   */
  Class<?>[] mappings();
}
