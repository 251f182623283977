/*
 * Registers AuthorizationMethodInterceptor on every Authorize-annotated method of any class, so
 * role checks run before such calls.
 */
package com.obviro.nvcore.auth;

import com.obviro.common.binder.AbstractModule;
import com.obviro.common.binder.matcher.Matchers;
import com.obviro.nvcore.aop.AuthorizationMethodInterceptor;

public class AuthModule extends AbstractModule {

	protected void configure() {
		bindInterceptor(Matchers.any(), Matchers.annotatedWith(Authorize.class), new AuthorizationMethodInterceptor());
	}
}
