/*
 * Logs session lifecycle to standard output: id and string form when a session is created, id
 * alone when destroyed.
 */
package com.obviro.nvcore.listener;

import javax.servlet.http.HttpSessionEvent;
import javax.servlet.http.HttpSessionListener;

public class SessionListener implements HttpSessionListener {
	public void sessionCreated(HttpSessionEvent event) {
		System.out.println("CREATED::" + event.getSession().getId() + "," + event.getSession().toString());
	}

	public void sessionDestroyed(HttpSessionEvent event) {
		System.out.println("DESTROYED::" + event.getSession().getId());
	}
}
