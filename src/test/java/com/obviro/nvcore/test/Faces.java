/*
 * Builds a mocked FacesContext, installs it as the current instance and returns it so tests can
 * add further stubs; stop clears it again. Between start and stop, any code that calls
 * FacesContext.getCurrentInstance sees this context.
 */
package com.obviro.nvcore.test;

import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import com.obviro.nvcore.auth.AuthContextImpl;
import com.obviro.nvcore.util.Constants;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.faces.application.Application;
import javax.faces.component.UIViewRoot;
import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;

/**
 * Makes a current FacesContext for a test: real application, session and request maps, a user
 * holding the given roles, an English view and the stored AuthContext that the start stores.
 */
public abstract class Faces extends FacesContext {

	public static FacesContext start(String remoteUser, String... roles) {
		FacesContext context = mock(FacesContext.class);
		ExternalContext external = mock(ExternalContext.class);
		Map<String, Object> application = new HashMap<String, Object>();
		when(context.getExternalContext()).thenReturn(external);
		when(external.getApplicationMap()).thenReturn(application);
		// Each map is one instance returned on every call, so values put there by code under test
		// stay visible to the test until the next start.
		when(external.getSessionMap()).thenReturn(new HashMap<String, Object>());
		when(external.getRequestMap()).thenReturn(new HashMap<String, Object>());
		when(external.getRemoteUser()).thenReturn(remoteUser);
		Set<String> held = new HashSet<String>(Arrays.asList(roles));
		// Role checks answer from the given roles only; any role not given is refused.
		when(external.isUserInRole(anyString())).thenAnswer(i -> held.contains(i.getArgument(0)));
		// The Application is a bare mock, so getMessageBundle gives null until a test stubs it.
		when(context.getApplication()).thenReturn(mock(Application.class));
		UIViewRoot root = mock(UIViewRoot.class);
		when(root.getLocale()).thenReturn(Locale.ENGLISH);
		when(context.getViewRoot()).thenReturn(root);
		// Every start puts a new AuthContextImpl into its new application map.
		application.put(Constants.AUTHCONTEXT_KEY, new AuthContextImpl());
		// setCurrentInstance is protected in FacesContext, which is why this abstract class
		// extends it; the class itself is never instantiated.
		setCurrentInstance(context);
		return context;
	}

	public static void stop() {
		// Clearing the instance keeps a later test from seeing this context.
		setCurrentInstance(null);
	}
}
