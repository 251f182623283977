/*
 * Tests the EL resolver against controllers added at run time and against its suffix for direct
 * field access. Controllers are declared through mocked Controller annotations with session scope
 * and added to the bean context held in the application map. They are then resolved by name with a
 * null base.
 */
package com.obviro.nvcore.el;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import com.obviro.common.binder.Factory;
import com.obviro.nvcore.config.CoreModule;
import com.obviro.nvcore.config.NVBeanContext;
import com.obviro.nvcore.config.Scope;
import com.obviro.nvcore.config.annotations.Controller;
import com.obviro.nvcore.test.Faces;
import com.obviro.nvcore.util.Constants;
import com.obviro.nvcore.util.NVBeanContextUtils;

import javax.el.ELContext;
import javax.faces.context.FacesContext;
import javax.servlet.ServletContext;

import org.junit.After;
import org.junit.Test;

public class ControllersTest {

	/**
	 * count is private and has no accessor, so it can be reached only through the field suffix.
	 */
	public static class Counter {
		private int count = 3;
	}

	public static class Other {
	}

	@After
	public void stop() {
		Faces.stop();
	}

	/**
	 * Returns a mocked Controller annotation that answers the given name and session scope; its
	 * other members give Mockito defaults.
	 */
	static Controller controller(String name) {
		Controller controller = mock(Controller.class);
		when(controller.name()).thenReturn(name);
		when(controller.scope()).thenReturn(Scope.SESSION);
		return controller;
	}

	@Test
	public void addedControllersResolveAndTheFirstNameWins() {
		Factory.loadModules(new CoreModule());
		NVBeanContext beans = Factory.getInstance(NVBeanContext.class);
		beans.initialize(mock(ServletContext.class));
		FacesContext faces = Faces.start("1");
		// The resolver finds the bean context through this application-map key, so the context
		// must be stored before any name is resolved.
		faces.getExternalContext().getApplicationMap().put(Constants.BEANCONTEXT_KEY, beans);

		NVBeanContextUtils.addController(Counter.class, controller("counter"));
		// A second class added under the same name is ignored, and the name keeps its first class.
		NVBeanContextUtils.addController(Other.class, controller("counter"));
		assertEquals(Counter.class, beans.getBeanInfo("counter").getClazz());

		ELContext el = mock(ELContext.class);
		// A null base means a top-level name. The resolver creates the session-scoped controller
		// and stores it in the session map under its name, and later lookups return that same
		// instance.
		Object counter = new NVELResolver().getValue(el, null, "counter");
		assertEquals(Counter.class, counter.getClass());
		assertEquals(counter, faces.getExternalContext().getSessionMap().get("counter"));
		assertEquals(counter, new NVELResolver().getValue(el, null, "counter"));
		assertNull(new NVELResolver().getValue(el, null, "unknown"));
	}

	@Test
	public void fieldSuffixReadsAndWritesTheField() {
		NVELResolver resolver = new NVELResolver();
		Counter counter = new Counter();
		ELContext el = mock(ELContext.class);
		// The $F$ suffix reads, types and writes the named field directly, here the private count
		// that starts at 3.
		assertEquals(3, resolver.getValue(el, counter, "count$F$"));
		assertEquals(int.class, resolver.getType(el, counter, "count$F$"));
		resolver.setValue(el, counter, "count$F$", 9);
		assertEquals(9, counter.count);

		// A fresh context is used so that the never-resolved check sees only the two failing
		// lookups: a field that does not exist and a name without the suffix.
		ELContext other = mock(ELContext.class);
		assertNull(resolver.getValue(other, counter, "missing$F$"));
		assertNull(resolver.getValue(other, counter, "count"));
		verify(other, never()).setPropertyResolved(true);
	}
}
