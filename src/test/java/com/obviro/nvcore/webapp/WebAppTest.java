/*
 * Runs the whole app once for the class. start copies the webapp into a temporary folder, adds a
 * test page, clears Fixtures.events, starts Jetty on a free port and registers a shutdown hook.
 * Each test then reads servlet context attributes, files the start wrote into the copy, or HTTP
 * answers through the shared client and base URL. stop shuts Jetty down and deletes the copy, and
 * only then checks the hook, so that check relies on server.stop destroying the context. All tests
 * share one started server.
 */
package com.obviro.nvcore.webapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.obviro.nvcore.DynamicResource;
import com.obviro.nvcore.app.ResourceType;
import com.obviro.nvcore.listener.ContextListener;
import com.obviro.nvcore.listener.NVResourceProvider;
import com.obviro.nvcore.listener.ShutdownHook;

import java.io.File;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.apache.commons.io.FileUtils;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.WebAppContext;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Starts the web app in Jetty on a copy of src/main/webapp, with the annotated Fixtures on the
 * class path, and uses it as a client would.
 */
public class WebAppTest {

	static Server server;
	static WebAppContext webapp;
	static File root;
	static String base;
	static final HttpClient client = HttpClient.newHttpClient();
	/**
	 * hook sets this when the context is destroyed, and stop reads it.
	 */
	static boolean shutdownRan;
	static final ShutdownHook hook = () -> shutdownRan = true;

	@BeforeClass
	public static void start() throws Exception {
		// Working on a copy lets the start write its descriptor files without touching
		// src/main/webapp.
		root = Files.createTempDirectory("nvcore-webapp").toFile();
		FileUtils.copyDirectory(new File("src/main/webapp"), root);
		FileUtils.writeStringToFile(new File(root, "page.xhtml"), "<html xmlns=\"http://www.w3.org/1999/xhtml\"><body>"
				+ "<p>#{greeter.text}</p></body></html>", StandardCharsets.UTF_8);
		// Cleared first so that entries left by an earlier start in the same JVM can't satisfy or
		// upset the order checks.
		Fixtures.events.clear();
		// Port 0 lets the system pick a free port. The port chosen is read back from the first
		// connector after start.
		server = new Server(0);
		webapp = new WebAppContext(root.getAbsolutePath(), "/");
		// Parent-first class loading gives the app the Fixtures from the test class path, so the
		// start and these tests share one static events list.
		webapp.setParentLoaderPriority(true);
		server.setHandler(webapp);
		server.start();
		base = "http://localhost:" + ((ServerConnector) server.getConnectors()[0]).getLocalPort();
		ContextListener.registerShutdown(hook);
	}

	@AfterClass
	public static void stop() throws Exception {
		server.stop();
		FileUtils.deleteQuietly(root);
		assertTrue("contextDestroyed runs the registered shutdown hooks", shutdownRan);
	}

	static HttpResponse<String> get(String path) throws Exception {
		return client.send(HttpRequest.newBuilder(URI.create(base + path)).build(), HttpResponse.BodyHandlers.ofString());
	}

	static String read(String path) throws Exception {
		return FileUtils.readFileToString(new File(root, path), StandardCharsets.UTF_8);
	}

	@Test
	public void startRunsTheAnnotatedClasses() {
		assertTrue(webapp.getServletContext().getAttribute("startupBean") instanceof Fixtures.StartupController);
		// The priority 10 importer must have run before the priority 1 one.
		assertTrue(Fixtures.events.indexOf("import:high") < Fixtures.events.indexOf("import:low"));
		assertTrue(Fixtures.events.contains("import:low"));
		assertTrue(Fixtures.events.contains("branding:BRANDING"));
		assertTrue("a failing hook does not stop the others", Fixtures.events.contains("after:ON_AFTER_STARTUP"));
	}

	@Test
	public void extensionPortletIsWrittenAndMapped() throws Exception {
		// The generated descriptors use 1_TEXT throughout. Whitespace is stripped before the
		// preferences are matched, so the layout of the written XML doesn't matter.
		assertTrue(read("WEB-INF/portlet.xml").contains("<portlet-name>1_TEXT</portlet-name>"));
		assertTrue(read("WEB-INF/portlet.xml").trim().endsWith("</portlet-app>"));
		assertTrue(read("WEB-INF/portlet.xml"), read("WEB-INF/portlet.xml").replaceAll("\\s", "")
				.contains("<portlet-preferences><preference><name>rows</name><value>10</value></preference></portlet-preferences>"));
		assertTrue(read("WEB-INF/liferay-portlet.xml").contains("<portlet-name>1_TEXT</portlet-name>"));
		String display = read("WEB-INF/liferay-display.xml");
		assertTrue(display, display.contains("<category name=\"category.reports\">"));
		assertTrue(display, display.contains("<portlet id=\"1_TEXT\"/>"));
		assertTrue(webapp.getServletContext().getServletRegistration("1_TEXT Servlet").getMappings().contains("/1_TEXT/*"));
		assertTrue(read("WEB-INF/classes/portal.properties").contains("test.extension.enabled=true"));
	}

	@Test
	public void soapServiceAnswers() throws Exception {
		// A minimal SOAP 1.1 request calls echo with the text hi. The reply must have status 200
		// and contain echo:hi.
		String envelope = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\"><soapenv:Body>"
				+ "<ns:echo xmlns:ns=\"urn:test\"><text>hi</text></ns:echo></soapenv:Body></soapenv:Envelope>";
		HttpResponse<String> response = client.send(HttpRequest.newBuilder(URI.create(base + "/services/EchoService"))
				.header("Content-Type", "text/xml; charset=utf-8").header("SOAPAction", "\"\"")
				.POST(HttpRequest.BodyPublishers.ofString(envelope)).build(), HttpResponse.BodyHandlers.ofString());
		assertEquals(response.body(), 200, response.statusCode());
		assertTrue(response.body(), response.body().contains("echo:hi"));
	}

	@Test
	public void registeredResourcesAreServed() throws Exception {
		// register returns the path that serves the content, and a TEXT resource is sent as
		// text/plain.
		String path = NVResourceProvider.register("s1", "r1", ResourceType.TEXT, "hello");
		HttpResponse<String> text = get(path);
		assertEquals("hello", text.body());
		assertTrue(text.headers().firstValue("Content-Type").get().startsWith("text/plain"));

		// The name of the DynamicResource that the function returns becomes the attachment
		// filename. A null result from the function gives status 500.
		String dynamic = NVResourceProvider.registerDynamic("s1", "d1", key -> new DynamicResource("report.csv", "a,b".getBytes()));
		HttpResponse<String> download = get(dynamic);
		assertEquals("attachment; filename=\"report.csv\"", download.headers().firstValue("Content-Disposition").get());
		assertEquals("a,b", download.body());
		assertEquals(500, get(NVResourceProvider.registerDynamic("s1", "d2", key -> null)).statusCode());

		// The s and r parameters name the set and the resource. An unknown pair is answered with a
		// message that names s1:none.
		assertTrue(get("/netview/NVResource?s=s1&r=none").body().startsWith("Invalid Usage.. no resource for request found: s1:none"));
	}

	@Test
	public void extensionServletServesExtroot() throws Exception {
		HttpResponse<String> file = get("/extension/info.txt");
		assertEquals("Extension resource\n", file.body());
		assertTrue(file.headers().firstValue("Content-Type").get().startsWith("text/plain"));
		// A file that is not present under the extension path gives 404.
		assertEquals(404, get("/extension/missing.txt").statusCode());
	}

	@Test
	public void pageResolvesController() throws Exception {
		// The page written in start must render with the greeter controller's text. By then the
		// servlet context also holds authContext.
		HttpResponse<String> page = get("/page.xhtml");
		assertEquals(page.body(), 200, page.statusCode());
		assertTrue(page.body(), page.body().contains("<p>Hello from greeter</p>"));
		assertNotNull(webapp.getServletContext().getAttribute("authContext"));
	}
}
