/*
 * Contract for a one-time classpath scan: scan runs first and fills the results that the getters
 * then return.
 */
package com.obviro.nvcore.config;

import java.util.List;
import java.util.Map;

import javax.servlet.ServletContext;

public interface AnnotationScanner {
	void scan(ServletContext sc);

	Map<String, AnnotationDescriptor> getLazyControllers();

	Map<String, AnnotationDescriptor> getStartupControllers();

	List<ActionLoader> getActionHooks();

	List<AnnotationDescriptor> getTestViews();
}
