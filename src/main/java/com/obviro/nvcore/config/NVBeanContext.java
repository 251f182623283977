/*
 * Holds the annotation scan results for the web application and serves them to callers. initialize
 * must run first. It runs the injected scanner and merges lazy and startup controllers into one
 * name lookup. It copies test views and action hooks into static fields shared by every instance,
 * and places each startup controller into the servlet context. The class also loads resource
 * bundles for the current view's locale.
 */
package com.obviro.nvcore.config;

import com.obviro.common.binder.Factory;
import com.obviro.common.binder.Inject;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;

import javax.faces.context.FacesContext;
import javax.servlet.ServletContext;

public class NVBeanContext {
	@Inject
	private AnnotationScanner scanner;

	private Map<String, AnnotationDescriptor> beans;
	private ServletContext servletContext;
	/**
	 * These fields are static, so the latest initialize call on any instance decides what the
	 * static getters return.
	 */
	static List<AnnotationDescriptor> testViews;
	static List<ActionLoader> actionHooks;

	private Set<Locale> unsupportedLocales;

	public void initialize(ServletContext sc) {
		servletContext = sc;
		scanner.scan(servletContext);
		beans = new HashMap<String, AnnotationDescriptor>();
		beans.putAll(scanner.getLazyControllers());
		// Startup controllers are added second, so where a name is shared with a lazy controller,
		// the startup descriptor wins.
		beans.putAll(scanner.getStartupControllers());
		testViews = scanner.getTestViews();
		actionHooks = scanner.getActionHooks();
		initializeStartupControllers(scanner.getStartupControllers());
	}

	public static List<AnnotationDescriptor> getTestViews() {
		return testViews;
	}

	public static List<ActionLoader> getActionHooks() {
		return actionHooks;
	}

	public AnnotationDescriptor getBeanInfo(String name) {

		return beans.get(name);
	}

	public void setScanner(AnnotationScanner scanner) {
		this.scanner = scanner;
	}

	public ServletContext getServletContext() {
		return servletContext;
	}

	public Map<String, AnnotationDescriptor> getRegisteredBeanMap() {
		return beans;
	}

	public ResourceBundle getMessageBundle(String name) {

		Locale locale = FacesContext.getCurrentInstance().getViewRoot().getLocale();

		if (locale == null) {
			locale = Locale.ENGLISH;
		}

		// This needs a current FacesContext with a view root. If the bundle is missing for, say,
		// French, French is added to unsupportedLocales and the lookup is retried in English. If
		// English also fails, that exception reaches the caller.
		try {
			return getMessageBundle(locale, name);
		}
		// if there is a problem getting the wanted locale fall back to ENGLISH
		catch (Throwable t) {
			// if its not ENGLISH then remember it as unsupported
			if (!Locale.ENGLISH.equals(locale)) {
				if (this.unsupportedLocales == null) {
					this.unsupportedLocales = new HashSet<Locale>();
				}
				this.unsupportedLocales.add(locale);

			}
			return getMessageBundle(Locale.ENGLISH, name);
		}

	}

	public ResourceBundle getMessageBundle(Locale locale, String name) {

		return getBundle(locale, name);
	}

	private ResourceBundle getBundle(Locale locale, String bundleName) {

		return ResourceBundle.getBundle(bundleName, locale);
	}

	protected void initializeStartupControllers(Map<String, AnnotationDescriptor> controllers) {
		for (String key : controllers.keySet()) {
			AnnotationDescriptor beanInfo = controllers.get(key);
			Class<?> clazz = beanInfo.getClazz();
			// Each startup controller is created through the Factory and stored as a servlet
			// context attribute under its registered name.
			Object startedUpBean = Factory.getInstance(clazz);
			servletContext.setAttribute(beanInfo.getName(), startedUpBean);
		}
	}

}
