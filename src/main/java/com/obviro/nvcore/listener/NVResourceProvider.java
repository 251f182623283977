/*
 * Keeps short-lived resources in a static map keyed by session and resource key, and serves them
 * through this servlet at the URLs the register methods return. Text resources are registered as
 * strings and streamed with their type's content type; dynamic ones hold an IResourceProvider that
 * builds bytes on each request, sent as a download. Entries expire after ten minutes without
 * access, and hasChanged and remove let callers poll or drop an entry.
 */
package com.obviro.nvcore.listener;

import com.obviro.common.collections.ExpiringMap;
import com.obviro.nvcore.DynamicResource;
import com.obviro.nvcore.app.RegisteredResource;
import com.obviro.nvcore.app.ResourceType;

import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class NVResourceProvider extends HttpServlet implements IResourceDefs {
	private static final long serialVersionUID = -3030430078549828237L;
	private static final Log log = LogFactory.getLog(NVResourceProvider.class);
	private static final String KEY_FORMAT = "%s:%s";
	private static final String SERVLET_PATH = "/netview/NVResource";
	/**
	 * Keys have the form session:key, e.g. session abc and key rep give abc:rep; expiry is counted
	 * from last access.
	 */
	static final Map<String, RegisteredResource> resources = ExpiringMap.builder()
			.expirationPolicy(ExpiringMap.ExpirationPolicy.ACCESSED).expiration(10L, TimeUnit.MINUTES).build();

	public static String register(String session, String key, ResourceType type, String resource) {
		return register(session, key, type, resource, false);
	}

	public static String registerDynamic(String session, String key, IResourceProvider provider) {
		String rk = getResourceKey(session, key);
		if (resources.containsKey(rk)) {
			resources.remove(rk);
		}

		// A dynamic entry always replaces whatever was stored under the key, and its URL carries
		// no t parameter.
		resources.put(rk, new RegisteredResource(ResourceType.TEXT_DYNAMIC, provider));

		return String.format("%s?s=%s&r=%s", SERVLET_PATH, session, key);
	}

	public static String register(String session, String key, ResourceType type, String resource, boolean replace) {
		String rk = getResourceKey(session, key);
		RegisteredResource rr = null;
		// With replace, the old entry is dropped so a new one is built with the given type;
		// without it, an existing entry keeps its own type and only gets the new text.
		if (replace && resources.containsKey(rk)) {
			resources.remove(rk);
		}

		if (resources.containsKey(rk)) {
			rr = resources.get(rk);
			rr.setResource(resource, true);
		} else {
			rr = new RegisteredResource(type, resource);
			resources.put(rk, rr);
		}

		if (type == ResourceType.TEXT_DYNAMIC || type == ResourceType.TEXT_DYNAMIC_PRE) {
			// The t parameter holds the current time in milliseconds, so each registration of a
			// dynamic text type yields a different URL.
			return String.format("%s?s=%s&r=%s&t=", SERVLET_PATH, session, key) + System.currentTimeMillis();
		}

		return String.format("%s?s=%s&r=%s", SERVLET_PATH, session, key);
	}

	public static boolean hasChanged(String session, String key)
	{
		  String rk = getResourceKey(session, key);
		  if (resources.containsKey(rk)) {
		    return resources.get(rk).hasChanged();
		  }
		  return false;
	}

	public static void remove(String session, String key)
	{
		  resources.remove(getResourceKey(session, key));
	}

	protected void doGet(HttpServletRequest req, HttpServletResponse resp)
			throws ServletException, IOException {
		// Both s and r must be present; the lookup key is then rebuilt from them.
		if (validate(req) && resources.containsKey(getResourceKey(req))) {
			String key = getResourceKey(req);
			RegisteredResource resource = resources.get(key);
			if (!resource.isDynamic()) {
				resp.setContentType(resource.getType().getContentType());
				streamTextType(resource, resp.getOutputStream());
			} else {
				try {
					// The provider receives the combined session:key string, not the raw r
					// parameter.
					DynamicResource dynres = resource.getProvider().onResourceRequest(key);
					byte[] data = dynres.getData();
					resp.setContentType("application/octet-stream");
					resp.setContentLength(data.length);
					resp.setHeader("Content-Disposition", "attachment; filename=\"" + dynres.getFilename() + "\"");
					try {
						resp.getOutputStream().write(data);
					} catch (IOException e) {
						log.warn("Error streaming resource: " + e.getMessage());
					}
				} catch (Exception e) {
					e.printStackTrace();
					resp.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
				}
			}
		} else {
			// the message echoes request parameters, so it must not be rendered as HTML
			resp.setContentType("text/plain");
			PrintWriter out = resp.getWriter();
			// With a missing parameter the echoed key shows null, e.g. null:rep.
			out.println("Invalid Usage.. no resource for request found: "
					+ getResourceKey(req));
			log.warn("Invalid Usage.. no resource for request found: "
					+ getResourceKey(req));
		}
	}

	private void streamTextType(RegisteredResource resource, OutputStream out) {
		String data = resource.getResource();
		// Null or empty text is sent as a single semicolon, which is too short to get the HTML
		// wrapper below.
		if (data == null || data.isEmpty()) {
			data = ";";
		}
		try {
			if (resource.getType() == ResourceType.TEXT_DYNAMIC_PRE
					&& data.length() > 1) {
				StringBuilder sb = new StringBuilder();
				sb.append("<html><body><pre style=\"word-wrap: break-word; white-space: pre-wrap;\">");
				sb.append(data);
				sb.append("</pre></body></html>");

				// Bytes are encoded with the platform default charset.
				out.write(sb.toString().getBytes());
			} else {
				out.write(data.getBytes());
			}
		} catch (IOException e) {
			log.warn("Error streaming resource: " + e.getMessage());
		}
	}

	/**
	 * Lets HttpServlet answer conditional GETs for text entries; -1 for dynamic or unknown keys
	 * disables that.
	 */
	protected long getLastModified(HttpServletRequest req) {
		String key = getResourceKey(req);
		if (resources.containsKey(key)
				&& !resources.get(key).isDynamic()) {
			return resources.get(key).getLastUpdate();
		}
		return -1L;
	}

	private String getResourceKey(HttpServletRequest req) {
		return getResourceKey(value(req, SESSION_PARAM), value(req, RESOURCE_PARAM));
	}

	private static String getResourceKey(String session, String key) {
		return String.format(KEY_FORMAT, session, key);
	}

	private boolean validate(HttpServletRequest req) {
		return value(req, SESSION_PARAM) != null && value(req, RESOURCE_PARAM) != null;
	}

	private String value(HttpServletRequest req, String name) {
		return req.getParameter(name);
	}
}
