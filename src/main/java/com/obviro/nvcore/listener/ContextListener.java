/*
 * Boots and tears down the web application's core services as a servlet context listener. On
 * startup it publishes the servlet context statically, stores an auth context attribute, registers
 * dynamic portlets, loads dependency-injection modules into Factory, then initializes and
 * publishes the bean context and runs its after-startup action hooks. Any startup failure is
 * logged and rethrown so the container sees it. Other code can register ShutdownHook instances
 * through a static list that contextDestroyed drains before shutting down web collections.
 */
package com.obviro.nvcore.listener;

import com.obviro.common.binder.Factory;
import com.obviro.common.binder.IModule;
import com.obviro.common.collections.WebCollectionShutdown;
import com.obviro.nvcore.app.ActionRunnerType;
import com.obviro.nvcore.auth.AuthContextImpl;
import com.obviro.nvcore.config.ActionLoader;
import com.obviro.nvcore.config.CoreModule;
import com.obviro.nvcore.config.NVBeanContext;
import com.obviro.nvcore.config.extensions.PortletExtensionUtil;
import com.obviro.nvcore.util.Constants;
import com.obviro.synergy.factory.LoadSynergy;
import com.google.common.collect.Lists;

import java.lang.ref.WeakReference;
import java.util.List;

import javax.servlet.ServletContext;
import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ContextListener implements ServletContextListener {
	private static final Log LOG = LogFactory.getLog(ContextListener.class);

	/**
	 * Held weakly, so registration alone does not keep a hook alive; a hook collected before
	 * shutdown is silently skipped.
	 */
	private static List<WeakReference<ShutdownHook>> shutdownListeners = Lists.newArrayList();
	public static ServletContext servletContext;

	public void contextInitialized(ServletContextEvent servletContextEvent) {
		try {
			ServletContext context = servletContextEvent.getServletContext();
			// Assigned first, so it is already set while the later startup steps run.
			servletContext = context;
			context.setAttribute(Constants.AUTHCONTEXT_KEY, new AuthContextImpl());
			PortletExtensionUtil.registerDynamicPortlets(context);

			LOG.info("Initializing Netview - Core Context");
			// Factory must be loaded before the bean context, which is itself obtained from
			// Factory.
			initializeFactory(context);
			LOG.info("Initialized Netview - DI Factory");

			initializeNetViewBeanContext(context);
			LOG.info("Netview Core -Initialized");

		} catch (Throwable t) {
			LOG.error(t.getMessage(), t);
			throw new RuntimeException(t);
		}
	}

	public static void registerShutdown(ShutdownHook hook) {
		shutdownListeners.add(new WeakReference<ShutdownHook>(hook));
	}

	public void contextDestroyed(ServletContextEvent servletContextEvent) {
		LOG.info("Shutting down registered shutdown listeners: " + shutdownListeners.size() + " in total");

		for (WeakReference<ShutdownHook> h : shutdownListeners) {
			ShutdownHook hook = h.get();
			if (hook != null) {
				try {
					hook.shutdown();
				} catch (Throwable t) {
					// Failures are logged by message only, without the stack trace, and do not
					// stop the remaining hooks.
					LOG.error("Error shutting down: " + hook.getClass() + ", error: " + t.getMessage());
				}
			}
		}

		// Emptied after the loop, so hooks registered for this context never run twice.
		shutdownListeners.clear();
		try {
			WebCollectionShutdown.shutdown(this);
		} catch (Throwable t) {
			LOG.error(t, t);
		}
	}

	private void initializeNetViewBeanContext(ServletContext servletContext) {
		NVBeanContext nvBeanContext = Factory.getInstance(NVBeanContext.class);

		nvBeanContext.initialize(servletContext);
		// Published as an attribute only after initialize succeeds, and the after-startup hooks
		// run only after that.
		servletContext.setAttribute(Constants.BEANCONTEXT_KEY, nvBeanContext);
		runAfterStartupHooks();
	}

	private void runAfterStartupHooks() {
		if (NVBeanContext.getActionHooks() == null) {
			return;
		}
		for (ActionLoader hook : NVBeanContext.getActionHooks()) {
			// Only ON_AFTER_STARTUP hooks run here; a failing hook is logged and the rest still
			// run.
			if (hook.getType() == ActionRunnerType.ON_AFTER_STARTUP) {
				try {
					hook.getImporter().run(ActionRunnerType.ON_AFTER_STARTUP);
				} catch (Throwable t) {
					LOG.error("Error running after startup hook: " + hook.getClazz().getName(), t);
				}
			}
		}
	}

	private void initializeFactory(ServletContext servletContext) {
		try {
			// CoreModule is loaded first and its failure aborts startup, while a LoadSynergy
			// failure below is only logged.
			Factory.loadModules(new CoreModule());
		} catch (Throwable t) {
			LOG.error(t.getMessage(), t);
			throw new RuntimeException(t);
		}

		try {
			LoadSynergy.execute();
		} catch (Throwable t) {
			LOG.error(t);
		}

		// Extra modules come from a comma-separated init parameter, each a class name built with
		// its no-arg constructor; for example "a.B, c.D" loads a.B then c.D after trimming, and
		// any failure aborts startup.
		String modulesInitParameter = servletContext.getInitParameter(Constants.CONFIG_MODULES);
		if (modulesInitParameter != null) {
			for (String moduleName : modulesInitParameter.split(",")) {
				moduleName = moduleName.trim();
				try {
					IModule module = (IModule) Class.forName(moduleName).newInstance();
					Factory.loadModules(module);
				} catch (Exception e) {
					LOG.error(e.getMessage(), e);
					throw new RuntimeException(e);
				}
			}
		}
	}
}
