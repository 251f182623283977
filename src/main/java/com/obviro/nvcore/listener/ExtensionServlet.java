/*
 * Serves files packaged on the class path under the extroot folder over HTTP GET, picking a
 * content type from substrings of the path and letting images be cached by clients.
 */
package com.obviro.nvcore.listener;

import com.obviro.nvcore.app.ResourceType;
import com.google.common.collect.Sets;

import java.io.IOException;
import java.io.InputStream;
import java.util.Set;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.io.IOUtils;

public class ExtensionServlet extends HttpServlet {
	private static final long serialVersionUID = 1L;
	private static Set<String> IMAGE_TYPES = Sets.newHashSet(".png", ".gif", ".jpg", ".jpeg");
	private ClassLoader loader;

	protected void doGet(HttpServletRequest request, HttpServletResponse response)
			throws ServletException, IOException {
		String path = request.getPathInfo();
		// Only a path info starting with a slash is accepted; for example /docs/a.png maps to
		// extroot/docs/a.png.
		if (path == null || !path.startsWith("/")) {
			response.sendError(HttpServletResponse.SC_NOT_FOUND);
			return;
		}
		path = "extroot" + path;
		InputStream is = loader().getResourceAsStream(path);
		if (is == null) {
			response.sendError(HttpServletResponse.SC_NOT_FOUND);
			return;
		}
		// Checks run in order, so a path containing both images and attachments is served as an
		// image; an attachment other than .pdf or .html gets no content type.
		if (path.contains("images") || isImage(path)) {
			response.setContentType(ResourceType.IMAGE.getContentType());
			setCaching(response);
		} else if (path.contains("attachments")) {
			if (path.endsWith(".pdf"))
				response.setContentType(ResourceType.PDF.getContentType());
			else if (path.endsWith(".html"))
				response.setContentType(ResourceType.HTML.getContentType());
		} else if (path.contains("flex"))
			response.setContentType(ResourceType.FLEX.getContentType());
		else {
			response.setContentType(ResourceType.TEXT.getContentType());
		}
		try {
			IOUtils.copy(is, response.getOutputStream());
		} finally {
			// Only the resource stream is closed here; the response stream is left to the
			// container.
			is.close();
		}
	}

	private static boolean isImage(String path) {
		if (path != null) {
			for (String ext : IMAGE_TYPES) {
				// Matching is case-sensitive, so .PNG counts only if the path contains images.
				if (path.endsWith(ext))
					return true;
			}
		}
		return false;
	}

	private void setCaching(HttpServletResponse response) {
		response.setHeader("Cache-Control", "Public");
		response.setDateHeader("Expires", System.currentTimeMillis() + 3136320000L);
	}

	private ClassLoader loader() {
		if (this.loader == null) {
			this.loader = getClass().getClassLoader();
		}
		return this.loader;
	}
}
