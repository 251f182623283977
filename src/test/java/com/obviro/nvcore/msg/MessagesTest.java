/*
 * Tests message lookup through IMessages and the bean context's locale fallback for bundles. Each
 * test loads the core module and starts an English Faces context. Its Application answers null for
 * the message bundle unless a test stubs it.
 */
package com.obviro.nvcore.msg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.mockito.Mockito.when;

import com.obviro.common.binder.Factory;
import com.obviro.nvcore.config.CoreModule;
import com.obviro.nvcore.config.NVBeanContext;
import com.obviro.nvcore.test.Faces;

import java.util.Locale;

import javax.faces.context.FacesContext;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class MessagesTest {

	FacesContext context;

	@Before
	public void start() {
		Factory.loadModules(new CoreModule());
		context = Faces.start("1");
	}

	@After
	public void stop() {
		Faces.stop();
	}

	@Test
	public void shippedBundleAnswers() {
		IMessages messages = Factory.getInstance(IMessages.class);
		assertEquals("Audit Trail", messages.get("button.audittrail.1"));
		assertEquals("Cancel", messages.get("component.panel.confirmation", "cancel"));
		// The extra argument selects a numbered variant of the key; the formatted test shows
		// get("format", 1, ...) reading format.1.
		assertEquals("Quarters", messages.get("common.util.TimeUnit", 7));
		// A missing key comes back as itself from get but as null from fetch, and fetchWithDefault
		// gives the supplied default.
		assertEquals("missing.key", messages.get("missing.key"));
		assertNull(messages.fetch("missing.key"));
		assertEquals(IMessages.KEY_NOTDECLARED, messages.fetch(null, "x"));
		assertEquals("fallback", messages.fetchWithDefault("missing.key", "fallback"));
		assertEquals("Edit", messages.fetchWithDefault("button.edit.1", "fallback"));
	}

	@Test
	public void formattedMessages() {
		when(context.getApplication().getMessageBundle()).thenReturn("testmessages");
		IMessages messages = Factory.getInstance(IMessages.class);
		// format.1 is filled with its arguments to give "2 of 5". format.2 does not exist, so its
		// key is returned as is.
		assertEquals("2 of 5", messages.get("format", 1, "2", "5"));
		assertEquals("3 of 4", messages.fetch("format.1", "3", "4"));
		assertEquals("format.2", messages.get("format", 2, "1"));
	}

	@Test
	public void beanContextFallsBackToEnglish() {
		Locale before = Locale.getDefault();
		// The default locale is set to German and the view locale to Japanese so that neither
		// matches the bundle. The finally block restores the default for later tests.
		Locale.setDefault(Locale.GERMAN);
		try {
			when(context.getViewRoot().getLocale()).thenReturn(Locale.JAPANESE);
			assertEquals("Hello", new NVBeanContext().getMessageBundle("onlyen").getString("greeting"));
		} finally {
			Locale.setDefault(before);
		}
	}
}
