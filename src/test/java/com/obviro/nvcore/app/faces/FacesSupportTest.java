/*
 * Checks the faces adapters against the mocked FacesContext that Faces.start returns:
 * FacesMessages queues messages on it, and Params and Session read and write its current maps.
 */
package com.obviro.nvcore.app.faces;

import static org.junit.Assert.assertEquals;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.ArgumentMatchers.isNull;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import com.obviro.common.binder.Factory;
import com.obviro.nvcore.config.CoreModule;
import com.obviro.nvcore.test.Faces;

import java.util.Collections;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.mockito.ArgumentCaptor;

public class FacesSupportTest {

	FacesContext context;

	@Before
	public void start() {
		// Loads CoreModule before each test so the adapters resolve through Factory.
		Factory.loadModules(new CoreModule());
		context = Faces.start("7");
	}

	@After
	public void stop() {
		Faces.stop();
	}

	@Test
	public void messagesGoToThePageOrTheComponent() {
		FacesMessages messages = Factory.getInstance(FacesMessages.class);
		messages.addWarn("Saved", "with warnings");
		ArgumentCaptor<FacesMessage> page = ArgumentCaptor.forClass(FacesMessage.class);
		// A null client id marks the page-wide message.
		verify(context).addMessage(isNull(), page.capture());
		assertEquals(FacesMessage.SEVERITY_WARN, page.getValue().getSeverity());
		assertEquals("Saved", page.getValue().getSummary());
		assertEquals("with warnings", page.getValue().getDetail());

		UIComponent field = mock(UIComponent.class);
		// The stubbed client id lets the second verify tell the component message apart from the
		// first.
		when(field.getClientId(context)).thenReturn("form:name");
		messages.addFatal(field, "Name", "is required");
		ArgumentCaptor<FacesMessage> tied = ArgumentCaptor.forClass(FacesMessage.class);
		verify(context).addMessage(eq("form:name"), tied.capture());
		assertEquals(FacesMessage.SEVERITY_FATAL, tied.getValue().getSeverity());
	}

	@Test
	public void paramsAndSessionAreTheCurrentMaps() {
		// Params reads whatever map the context returns at the time of the call.
		when(context.getExternalContext().getRequestParameterMap()).thenReturn(Collections.singletonMap("id", "42"));
		assertEquals("42", Factory.getInstance(Params.class).get("id"));

		// Session writes land in the map the context returns, and writes made there are read back
		// through Session.
		Factory.getInstance(Session.class).put("cart", "3 items");
		assertEquals("3 items", context.getExternalContext().getSessionMap().get("cart"));
		context.getExternalContext().getSessionMap().put("theme", "dark");
		assertEquals("dark", Factory.getInstance(Session.class).get("theme"));
	}
}
