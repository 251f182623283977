/*
 * Checks that contextInitialized throws a RuntimeException when a module named in the
 * netview.CONFIG_MODULES init parameter cannot be loaded, so a failed start is not swallowed.
 */
package com.obviro.nvcore.listener;

import static org.junit.Assert.fail;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import javax.servlet.ServletContext;
import javax.servlet.ServletContextEvent;

import org.junit.Test;

public class ContextListenerTest {

	@Test
	public void aFailedStartFailsTheDeployment() {
		ServletContext context = mock(ServletContext.class);
		when(context.getInitParameter("netview.CONFIG_MODULES")).thenReturn("com.obviro.nvcore.MissingModule");
		try {
			new ContextListener().contextInitialized(new ServletContextEvent(context));
			fail("a module that can't be loaded must stop the start");
		} catch (RuntimeException expected) {
		}
	}
}
