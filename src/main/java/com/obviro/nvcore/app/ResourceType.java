/*
 * Maps each kind of served resource to the HTTP content type it is sent with, and reads the kind
 * from a request parameter.
 */
package com.obviro.nvcore.app;

import com.obviro.nvcore.listener.IResourceDefs;

import javax.servlet.http.HttpServletRequest;

public enum ResourceType implements IResourceDefs {
	PDF("application/pdf"),

	IMAGE("image/png"),

	TEXT("text/plain"),

	TEXT_DYNAMIC("text/plain"),

	TEXT_DYNAMIC_PRE("text/html"),

	HTML("text/html"),

	FLEX("application/x-shockwave-flash");

	final String contentType;

	private ResourceType(String contentType) {
		this.contentType = contentType;
	}

	public String getContentType() {
		return contentType;
	}

	public static ResourceType getFromParameter(HttpServletRequest req) {
		String type = req.getParameter(TYPE_PARAM);
		if (type != null) {
			// valueOf needs an exact constant name such as "PDF" and throws
			// IllegalArgumentException otherwise; an absent parameter falls back to TEXT.
			return ResourceType.valueOf(type);
		}

		return TEXT;
	}
}
