package com.liferay.portal.kernel.servlet;

import java.io.IOException;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Plain stand-in for the portal's portlet servlet, which PortletExtensionUtil registers for each
 * generated portlet. The portal host is not part of this program: the servlet starts, and answers
 * that portlets run only in the portal.
 */
public class PortletServlet extends HttpServlet {

	private static final long serialVersionUID = 1L;

	@Override
	protected void service(HttpServletRequest req, HttpServletResponse resp) throws IOException {
		// Always answers 501 here, unlike the portal's own servlet, which runs the portlet.
		resp.sendError(HttpServletResponse.SC_NOT_IMPLEMENTED, "Portlets run only in the portal");
	}
}
