/*
 * Supplies one class for each annotation that the web app's start scans for, so WebAppTest can see
 * what the start did with each. Importers and hooks add to the shared events list, which
 * WebAppTest clears before starting and then checks for order and presence. The other classes are
 * checked through the servlet context, the generated files and HTTP.
 */
package com.obviro.nvcore.webapp;

import com.obviro.nvcore.app.ActionRunnerType;
import com.obviro.nvcore.app.IActionRunner;
import com.obviro.nvcore.config.Scope;
import com.obviro.nvcore.config.annotations.Controller;
import com.obviro.nvcore.config.annotations.OnAfterStartup;
import com.obviro.nvcore.config.annotations.OnBranding;
import com.obviro.nvcore.config.annotations.RegistryImport;
import com.obviro.nvcore.extensions.IExtensionProvider;
import com.obviro.nvcore.extensions.RegisterExtension;
import com.obviro.nvcore.extensions.SoapBeanResult;
import com.obviro.nvcore.extensions.SoapService;
import com.obviro.nvcore.extensions.model.PortletCategory;
import com.obviro.nvcore.extensions.model.PortletModel;
import com.obviro.nvcore.registry.IRegistryImporter;

import java.util.Collections;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Annotated classes that the index lists, as an application's would be; each notes in events
 * what the start did with it.
 */
public class Fixtures {

	/**
	 * CopyOnWriteArrayList lets the hooks add entries while the tests read the list, without extra
	 * locking.
	 */
	public static final List<String> events = new CopyOnWriteArrayList<String>();

	/**
	 * WebAppTest expects an instance of this class under the servlet context attribute
	 * "startupBean".
	 */
	@Controller(name = "startupBean", startup = true, scope = Scope.APPLICATION)
	public static class StartupController {
	}

	/**
	 * The page that WebAppTest writes resolves this through #{greeter.text} and must render this
	 * exact text.
	 */
	@Controller(name = "greeter")
	public static class Greeter {
		public String getText() {
			return "Hello from greeter";
		}
	}

	/**
	 * WebAppTest expects this priority 1 importer to run after the priority 10 one.
	 */
	@RegistryImport(priority = 1)
	public static class LowImporter implements IRegistryImporter {
		public void register() {
			events.add("import:low");
		}
	}

	@RegistryImport(priority = 10)
	public static class HighImporter implements IRegistryImporter {
		public void register() {
			events.add("import:high");
		}
	}

	@OnBranding
	public static class Branding implements IActionRunner {
		public boolean run(ActionRunnerType type) {
			events.add("branding:" + type);
			return true;
		}
	}

	/**
	 * Throws so the test can check that AfterStartup still runs when another after-startup hook
	 * fails.
	 */
	@OnAfterStartup
	public static class FailingHook implements IActionRunner {
		public boolean run(ActionRunnerType type) {
			throw new IllegalStateException("hook failed");
		}
	}

	@OnAfterStartup
	public static class AfterStartup implements IActionRunner {
		public boolean run(ActionRunnerType type) {
			events.add("after:" + type);
			return true;
		}
	}

	/**
	 * The prefix TEXT becomes the portlet and servlet name 1_TEXT. The portlet's category and
	 * preferences, and these properties, appear in the descriptor and portal.properties files that
	 * WebAppTest reads.
	 */
	@RegisterExtension
	public static class Extension implements IExtensionProvider {
		public boolean isPortletsProvided() {
			return true;
		}

		public String getExtensionName() {
			return "Test Extension";
		}

		public String getExtensionPrefix() {
			return "TEXT";
		}

		public List<PortletModel> getPortlets() {
			PortletModel portlet = new PortletModel();
			portlet.setKey("report");
			portlet.setTitle("Test Report");
			portlet.setCategory(PortletCategory.REPORTS);
			portlet.setSupportsMaximize(true);
			portlet.setPreferences(Collections.singletonMap("rows", "10"));
			return Collections.singletonList(portlet);
		}

		public Properties getPortalProperties() {
			Properties properties = new Properties();
			properties.setProperty("test.extension.enabled", "true");
			return properties;
		}
	}

	@SoapService
	@SoapBeanResult(mappings = EchoBean.class)
	public static class EchoService {
		/**
		 * Axis 1.4 reads this class's bytecode and can't parse invokedynamic, so no "+" here.
		 */
		public String echo(String text) {
			return "echo:".concat(text);
		}
	}

	public static class EchoBean {
		public String text;
	}
}
