/*
 * Exercises the binder through real modules: CoreModule's bean context and shared scanner, portlet
 * view registration, and AuthModule's Authorize interceptor. Factory is static, so modules loaded
 * by one test stay loaded for the rest of the run.
 */
package com.obviro.common.binder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.mockito.Mockito.mock;

import com.obviro.nvcore.app.IPortletView;
import com.obviro.nvcore.auth.AuthModule;
import com.obviro.nvcore.auth.Authorize;
import com.obviro.nvcore.config.AnnotationScanner;
import com.obviro.nvcore.config.CoreModule;
import com.obviro.nvcore.config.NVBeanContext;
import com.obviro.nvcore.config.portlet.PreferenceHook;
import com.obviro.nvcore.registry.Registry;
import com.obviro.nvcore.test.Faces;
import com.obviro.nvcore.webapp.Fixtures;

import javax.faces.component.UIComponent;
import javax.servlet.ServletContext;

import org.junit.After;
import org.junit.Test;

public class BinderTest {

	/**
	 * A no-op IPortletView base; its two empty subclasses give the registry distinct classes to
	 * make.
	 */
	public abstract static class View implements IPortletView {
		public void initialize(String windowId) {
		}

		public void initDataModel() {
		}

		public UIComponent getView() {
			return null;
		}

		public boolean supportsMultiDomain() {
			return false;
		}

		public PreferenceHook getPreferences() {
			return null;
		}

		public boolean isAsyncPreferred() {
			return false;
		}
	}

	public static class SummaryView extends View {
	}

	public static class DetailView extends View {
	}

	public static class Guarded {
		/**
		 * Both roles are named so the test can show that holding only one of them is refused.
		 */
		@Authorize("admin, audit")
		public String act() {
			return "done";
		}
	}

	@After
	public void stopFaces() {
		// Ends the faces context a test started, so it does not carry over into the next test.
		Faces.stop();
	}

	@Test
	public void coreModuleGivesBeanContextOneScanner() {
		Factory.loadModules(new CoreModule());
		NVBeanContext context = Factory.getInstance(NVBeanContext.class);
		// The context is initialized with a mocked ServletContext before any bean lookup.
		context.initialize(mock(ServletContext.class));
		assertEquals(Fixtures.Greeter.class, context.getBeanInfo("greeter").getClazz());
		AnnotationScanner scanner = Factory.getInstance(AnnotationScanner.class);
		// Getting the same scanner twice shows it is shared.
		assertSame(scanner, Factory.getInstance(AnnotationScanner.class));
		assertTrue("the scanner injected into the context is the shared one", scanner.getLazyControllers().containsKey("greeter"));
	}

	@Test
	public void registeredPortletViewsAreMade() {
		Registry.registerPortletSummary("binder.view", SummaryView.class);
		Registry.registerPortletDetail("binder.view", DetailView.class);
		assertTrue(Registry.getPortletSummary("binder.view") instanceof SummaryView);
		assertTrue(Registry.getPortletDetail("binder.view") instanceof DetailView);
		// Ids that were never registered give null rather than throwing.
		assertNull(Registry.getPortletSummary("binder.none"));
		assertNull(Registry.getPortletDetail("binder.none"));
	}

	@Test
	public void authorizeNeedsEveryRole() {
		Factory.loadModules(new AuthModule());
		Faces.start("1", "admin", "audit");
		// With admin and audit both given, the call goes through and returns its result.
		assertEquals("done", Factory.getInstance(Guarded.class).act());
		Faces.start("2", "admin");
		try {
			// With admin alone the interceptor refuses the call with SecurityException; reaching
			// fail() would mean the call ran.
			Factory.getInstance(Guarded.class).act();
			fail();
		} catch (SecurityException expected) {
		}
	}
}
