package com.obviro.nvcore.extensions;

import net.java.sezpoz.Indexable;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Annotation that must be applied to extensions that must be registered. 
 * Interface {@link IExtensionProvider} also requires to be implemented 
 * by each extension
 */

@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.TYPE })
@Indexable
public @interface RegisterExtension {

}
