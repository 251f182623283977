/*
 * Builds Axis service XML from the SezPoz index. Each class annotated with SoapService is loaded
 * by name, described as an RPC service, and given bean mappings from its SoapBeanResult.
 */
package com.obviro.nvcore.config.extensions;

import com.obviro.nvcore.extensions.SoapBeanResult;
import com.obviro.nvcore.extensions.SoapService;

import net.java.sezpoz.Index;
import net.java.sezpoz.IndexItem;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Writes the Axis deployment of the indexed SoapService classes.
 */
public class WSDDUtil {

	private static final Log LOG = LogFactory.getLog(WSDDUtil.class);

	/**
	 * One java:RPC service element per SoapService class, named by its simple name, with every
	 * public method allowed and a bean mapping for each class of its SoapBeanResult; null when
	 * there is no service. A class that can't be loaded is logged and left out.
	 */
	public static String findAndGenerateServices() {
		StringBuilder services = new StringBuilder();
		for (IndexItem<SoapService, Void> item : Index.load(SoapService.class, Void.class)) {
			try {
				Class<?> clazz = Class.forName(item.className());
				services.append("<service name=\"").append(clazz.getSimpleName()).append("\" provider=\"java:RPC\">\n");
				services.append("<parameter name=\"className\" value=\"").append(clazz.getName()).append("\"/>\n");
				services.append("<parameter name=\"allowedMethods\" value=\"*\"/>\n");
				SoapBeanResult beans = clazz.getAnnotation(SoapBeanResult.class);
				if (beans != null) {
					for (Class<?> bean : beans.mappings()) {
						// For a bean a.b.Order this writes qname "ns:Order", namespace "urn:a.b"
						// and type "java:a.b.Order".
						services.append("<beanMapping qname=\"ns:").append(bean.getSimpleName())
								.append("\" xmlns:ns=\"urn:").append(bean.getPackage().getName())
								.append("\" languageSpecificType=\"java:").append(bean.getName()).append("\"/>\n");
					}
				}
				services.append("</service>\n");
			} catch (Throwable t) {
				// Catches Throwable, so a missing class or a linkage error skips that item instead
				// of ending the loop.
				LOG.error("Error generating service for: " + item.className(), t);
			}
		}
		// An empty builder means no service was written, which is reported as null rather than "".
		return services.length() == 0 ? null : services.toString();
	}
}
