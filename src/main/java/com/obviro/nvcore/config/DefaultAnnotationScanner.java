/*
 * Discovers annotated classes through SezPoz annotation indexes and turns them into controller
 * descriptors, registry importers, action hooks, test views and a branding runner. scan runs the
 * steps in a fixed order: it checks whether the branding jar is deployed, loads every index, runs
 * the registry importers by priority, and then runs the chosen branding runner. Each index and
 * each item has its own try block, so one failing class is skipped without stopping the rest.
 */
package com.obviro.nvcore.config;

import net.java.sezpoz.Index;
import net.java.sezpoz.IndexItem;
import com.obviro.nvcore.app.ActionRunnerType;
import com.obviro.nvcore.app.IActionRunner;
import com.obviro.nvcore.config.annotations.Controller;
import com.obviro.nvcore.config.annotations.OnAfterStartup;
import com.obviro.nvcore.config.annotations.OnBranding;
import com.obviro.nvcore.config.annotations.RegistryImport;
import com.obviro.nvcore.config.annotations.Test;
import com.obviro.nvcore.registry.IRegistryImporter;
import com.google.common.collect.Lists;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletContext;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class DefaultAnnotationScanner implements AnnotationScanner {
	private static final Log log = LogFactory.getLog(DefaultAnnotationScanner.class);
	private static final String WEB_INF_CLASSES = "/WEB-INF/classes/";
	private Map<String, AnnotationDescriptor> lazyControllers = new HashMap<String, AnnotationDescriptor>();
	private Map<String, AnnotationDescriptor> startupControllers = new HashMap<String, AnnotationDescriptor>();
	private List<AnnotationDescriptor> testViews = Lists.newArrayList();

	/**
	 * Created fresh by each scan and emptied after the importers run, so it holds data only during
	 * a scan.
	 */
	private List<RegistryLoader> registryItems;
	/**
	 * Stays null until the first valid action hook is added, so getActionHooks returns null when
	 * no hook was found.
	 */
	private List<ActionLoader> actionItems;
	/**
	 * Set by checkBranding before the OnBranding index is read. When true, only non-default
	 * branding classes are kept.
	 */
	private boolean brandingFound;
	private IActionRunner brandingImpl;

	ServletContext sc;

	public Map<String, AnnotationDescriptor> getLazyControllers() {
		return lazyControllers;
	}

	public Map<String, AnnotationDescriptor> getStartupControllers() {
		return startupControllers;
	}

	public List<AnnotationDescriptor> getTestViews() {
		return testViews;
	}

	public List<ActionLoader> getActionHooks() {
		return actionItems;
	}

	/**
	 * The order matters. registryItems must exist before processOtherAnnotations adds to it, and
	 * brandingFound must be set before the OnBranding loop reads it. Branding runs only after all
	 * registry imports have registered.
	 */
	public void scan(ServletContext servletContext) {

		sc = servletContext;
		registryItems = Lists.newArrayList();
		checkBranding(servletContext);
		processOtherAnnotations();
		processRegistryItems();
		processBranding();
	}

	private void processBranding() {
		// brandingImpl is null when no OnBranding class was accepted or its instantiation failed,
		// and then nothing runs. Anything thrown by run is logged and swallowed, so startup
		// continues.
		if (brandingImpl != null) {
			try {
				brandingImpl.run(ActionRunnerType.BRANDING);
			} catch (Throwable t) {
				log.error("Error running branding: " + t.getMessage());
				t.printStackTrace();
			}
		}
	}

	private void checkBranding(ServletContext context) {
		try {
			// Any error while looking up the resource leaves brandingFound false, the same as a
			// missing jar.
			brandingFound = context.getResource("/WEB-INF/lib/rcsbranding.jar") != null;
		} catch (Throwable e) {

		}
	}

	private void processRegistryItems() {
		// RegistryLoader sorts by descending priority, so importers with priorities 1, 10 and 5
		// run as 10, 5, 1. A failing register call is logged and the loop moves on.
		Collections.sort(registryItems);
		for (RegistryLoader rl : registryItems) {
			log.info("Registry Import: " + rl.getClazz().getName());
			try {
				rl.getImporter().register();
			} catch (Throwable t) {
				log.error("Error in register call for: " + rl.getClazz().getName(), t);
			}
		}
		registryItems.clear();
	}

	private void processOtherAnnotations() {

		try {
			for (IndexItem<Controller, Void> c : Index.load(Controller.class, Void.class)) {
				try {
					addController(Class.forName(c.className()), c.annotation());
				} catch (Throwable t) {
					log.error(t.getMessage(), t);
				}
			}
		} catch (Throwable t) {
			log.error(t.getMessage(), t);

		}

		try {
			for (IndexItem<RegistryImport, Void> r : Index.load(RegistryImport.class, Void.class)) {
				log.info("Registering registry import for : " + r.className());
				try {
					registryImport(Class.forName(r.className()), r.annotation());
				} catch (Throwable t) {
					log.error(t.getMessage(), t);
				}
			}
		} catch (Throwable t) {
			log.error(t.getMessage(), t);
		}

		try {
			for (IndexItem<OnAfterStartup, Void> r : Index.load(OnAfterStartup.class, Void.class)) {
				log.info("Registering onStartup import for : " + r.className());
				try {
					actionImport(Class.forName(r.className()), ActionRunnerType.ON_AFTER_STARTUP);
				} catch (Throwable t) {
					log.error(t.getMessage(), t);
				}
			}
		} catch (Throwable t) {
			log.error(t.getMessage(), t);
		}

		try {
			for (IndexItem<OnBranding, Void> r : Index.load(OnBranding.class, Void.class)) {

				// Every branding class is kept when the branding jar is absent, but only those not
				// marked isDefault when it is present. setBranding overwrites brandingImpl, so the
				// last class accepted in index order is the one that runs.
				if (!brandingFound || !r.annotation().isDefault()) {
					log.info("Registering Branding import for : " + r.className());
					try {
						setBranding(Class.forName(r.className()));
					} catch (Throwable t) {
						log.error(t.getMessage(), t);
					}
				}
			}
		} catch (Throwable t) {
			log.error(t.getMessage(), t);
		}

		try {
			for (IndexItem<Test, Void> r : Index.load(Test.class, Void.class)) {

				try {
					testImport(Class.forName(r.className()), r.annotation());
				} catch (Throwable e) {

				}
			}
		} catch (Throwable e) {

		}

	}

	private void setBranding(Class<?> clazz) {

		try {
			brandingImpl = (IActionRunner) clazz.newInstance();
		} catch (Throwable t) {
			log.error("Error asssociating branding: " + t.getMessage());
		}

	}

	private void testImport(Class<?> clazz, Test test) {
		try {
			testViews.add(new AnnotationDescriptor(clazz, test.name()));
		} catch (Throwable t) {
			log.error("Error importing Test View: " + t.getMessage());
		}
	}

	private void actionImport(Class<?> clazz, ActionRunnerType type) {
		try {
			// The class needs an accessible no-argument constructor. The instance is created once
			// here and stored in the ActionLoader.
			Object obj = clazz.newInstance();
			if (obj instanceof IActionRunner) {
				if (actionItems == null) {
					actionItems = Lists.newArrayList();
				}

				actionItems.add(ActionLoader.get(clazz, (IActionRunner) obj, type));
			} else {
				log.error("Action Hook: " + clazz.getName() + " does not implement IActionRunner.  Registration was cancelled for this class.");
			}
		} catch (Throwable e) {
			log.error("Action Hook: " + clazz.getName() + " could not be created. Registration was cancelled for this class.", e);
		}
	}

	private void registryImport(Class<?> clazz, RegistryImport registryImport) {
		try {
			// The importer is created now, but its register call waits until processRegistryItems
			// has sorted all importers by the annotation's priority.
			Object obj = clazz.newInstance();
			if (obj instanceof IRegistryImporter) {

				registryItems.add(RegistryLoader.get(clazz, (IRegistryImporter) obj, registryImport.priority()));
			} else {
				log.error("Registry Import: " + clazz.getName()
						+ " does not implement IRegistryImporter and @RegistryImport was present. Import was cancelled.");
			}
		} catch (Throwable t) {
			log.error("Registry Importer: " + t.getMessage());
		}
	}

	private void addController(Class<?> clazz, Controller controller) throws Exception {
		if (controller != null) {
			if (controller.startup()) {
				log.info("Registering Startup Controller: " + controller.name());
				startupControllers.put(controller.name(), new AnnotationDescriptor(clazz, controller.name(), controller.scope(), controller.startup()));
			} else {
				log.info("Registering Controller: " + controller.name());
				lazyControllers.put(controller.name(), new AnnotationDescriptor(clazz, controller.name(), controller.scope(), controller.startup()));
			}
		}
	}

	/**
	 * Turns a resource path into a dotted class name. For "/WEB-INF/classes/com/x/Foo.class", the
	 * prefix length is cut from the front and ".class" from the end, giving "com.x.Foo". A path
	 * without the prefix only loses the suffix.
	 */
	protected String pathToClassName(String path) {
		String classNamePath = null;
		if (path.indexOf(WEB_INF_CLASSES) != -1) {
			classNamePath = path.substring(WEB_INF_CLASSES.length());
		} else {
			classNamePath = path;
		}
		classNamePath = classNamePath.substring(0, classNamePath.length() - ".class".length());
		return classNamePath.replaceAll("/", ".");
	}
}
