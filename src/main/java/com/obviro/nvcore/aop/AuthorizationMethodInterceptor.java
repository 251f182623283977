/*
 * Enforces role checks on intercepted calls: it reads a comma-separated role list from the
 * method's Authorize annotation, looks up the AuthContext kept in the JSF application map, and
 * lets the call proceed only if the user holds every listed role; otherwise it throws
 * SecurityException.
 */
package com.obviro.nvcore.aop;

import com.obviro.common.binder.intercept.IMethodInterceptor;
import com.obviro.common.binder.intercept.IMethodInvocation;
import com.obviro.nvcore.auth.AuthContext;
import com.obviro.nvcore.auth.Authorize;
import com.obviro.nvcore.util.Constants;

import java.lang.reflect.Method;

import javax.faces.context.FacesContext;

public class AuthorizationMethodInterceptor implements IMethodInterceptor {

	@Override
	public Object invoke(IMethodInvocation methodInvocation) throws Throwable {

		Method method = methodInvocation.getMethod();

		// AuthModule binds this interceptor only to Authorize-annotated methods, so the annotation
		// is expected here.
		Authorize securityTokens = method.getAnnotation(Authorize.class);

		// Entries are trimmed before the check, so "admin, editor" requires both admin and editor.
		String[] roles = securityTokens.value().split(",");

		AuthContext context = getAuthContext();

		for (String role : roles) {
			// ensure user has each of the roles
			if (!context.isUserInRole(role.trim())) {
				throw new SecurityException("User:\"" + context.getUsername()
						+ "\" does not have the granted authority to execute method:\"" + method.getName()
						+ "\" of " + method.getDeclaringClass().getName());
			}
		}

		return methodInvocation.proceed();
	}

	/**
	 * Protected, so a subclass can supply the context from somewhere other than the current
	 * FacesContext.
	 */
	protected AuthContext getAuthContext() {
		return (AuthContext) FacesContext.getCurrentInstance().getExternalContext().getApplicationMap()
				.get(Constants.AUTHCONTEXT_KEY);
	}
}
