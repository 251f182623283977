/*
 * Binder module that wires the config layer. The annotation scanner is bound to
 * DefaultAnnotationScanner as a singleton, so every injection shares one scan result. The faces
 * helpers are bound to their implementations with no scope named here, and IMessages comes from
 * MessagesProvider.
 */
package com.obviro.nvcore.config;

import com.obviro.common.binder.AbstractModule;
import com.obviro.common.binder.Scopes;
import com.obviro.nvcore.app.faces.FacesMessages;
import com.obviro.nvcore.app.faces.FacesMessagesImpl;
import com.obviro.nvcore.app.faces.Params;
import com.obviro.nvcore.app.faces.ParamsImpl;
import com.obviro.nvcore.app.faces.Session;
import com.obviro.nvcore.app.faces.SessionImpl;
import com.obviro.nvcore.msg.IMessages;
import com.obviro.nvcore.msg.MessagesProvider;

public class CoreModule extends AbstractModule {

	public void configure() {

		bind(AnnotationScanner.class).to(DefaultAnnotationScanner.class).in(Scopes.SINGLETON);
		bind(FacesMessages.class).to(FacesMessagesImpl.class);
		bind(Params.class).to(ParamsImpl.class);
		bind(Session.class).to(SessionImpl.class);
		bind(IMessages.class).toProvider(MessagesProvider.class);
	}
}
