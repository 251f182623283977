/*
 * Exercises the builders for snap-in descriptors, view data attributes, manager and wizard views,
 * and portlet preferences. Each test loads CoreModule and starts a Faces context for user 1 whose
 * Application names testmessages as its message bundle. Titles that are keys in that bundle come
 * back translated, and any other title comes back as given. StatusFunction is registered as a view
 * function so that its declared dependencies can be traced into a config's data attributes.
 */
package com.obviro.nvcore.config.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.when;

import com.obviro.common.binder.Factory;
import com.obviro.nvcore.config.CoreModule;
import com.obviro.nvcore.config.manager.snapin.ISnapinWidget;
import com.obviro.nvcore.config.manager.snapin.NVPSnapConfig;
import com.obviro.nvcore.config.manager.snapin.SnapinDescriptor;
import com.obviro.nvcore.config.manager.views.AbstractViewFunction;
import com.obviro.nvcore.config.manager.views.BEViewContainer;
import com.obviro.nvcore.config.manager.views.IMGRSimpleView;
import com.obviro.nvcore.config.manager.views.MGRViewDescriptor;
import com.obviro.nvcore.config.manager.wizard.IWizardStep;
import com.obviro.nvcore.config.manager.wizard.WizardViewDescriptor;
import com.obviro.nvcore.config.portlet.PrefAttribute;
import com.obviro.nvcore.config.portlet.PreferenceHook;
import com.obviro.nvcore.registry.Registry;
import com.obviro.nvcore.test.Faces;

import java.util.Arrays;

import javax.faces.component.UIComponent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class DescriptorTest {

	/**
	 * A view function used here only for its dependency list; apply returns nothing because no
	 * component is rendered in these tests.
	 */
	public static class StatusFunction extends AbstractViewFunction<StatusFunction> {
		public boolean hasDependencies() {
			return true;
		}

		public String[] getDependencies() {
			return new String[] { "state", "since" };
		}

		public UIComponent apply(BEViewContainer input) {
			return null;
		}
	}

	@Before
	public void start() {
		Factory.loadModules(new CoreModule());
		// Faces.start returns a mock, so this stub on its Application sets the bundle name that
		// title lookups read. Without the stub the mock answers null.
		when(Faces.start("1").getApplication().getMessageBundle()).thenReturn("testmessages");
	}

	@After
	public void stop() {
		Faces.stop();
	}

	@Test
	public void snapinDescriptorsAndTheirTitles() {
		SnapinDescriptor tabs = SnapinDescriptor.createDetailsTab("tabs", "Tabs");
		assertEquals(SnapinDescriptor.ApplicationSnapin.NVP_DETAILS_TABS, tabs.getType());
		// "Tabs" here and "Details" below are resolved through the bundle, while "Other" and "Own"
		// have no entry and are kept as given.
		assertEquals("Tabs from the bundle", tabs.getTabContainerTitle());
		// Tab mode turns on only after a details tab has been added.
		assertFalse(tabs.isDetailsTabMode());
		NVPSnapConfig details = NVPSnapConfig.create("details", "Details");
		tabs.addDetailsTab(details);
		assertTrue(tabs.isDetailsTabMode());
		assertEquals("Details from the bundle", tabs.getDetailTabs().get(0).getTitle());
		assertEquals("Other", NVPSnapConfig.create("other", "Other").getTitle());
		assertEquals("Own", SnapinDescriptor.createDetailsTab("own", "Own").getTabContainerTitle());

		SnapinDescriptor fromConfig = SnapinDescriptor.createDetails(details);
		assertEquals("details", fromConfig.getId());
		assertEquals(SnapinDescriptor.ApplicationSnapin.NVP_DETAILS, fromConfig.getType());
		SnapinDescriptor user = SnapinDescriptor.create("user", ISnapinWidget.class).permission("view");
		assertEquals(SnapinDescriptor.ApplicationSnapin.USER, user.getType());
		assertEquals(ISnapinWidget.class, user.getImplClass());
		assertTrue(user.isPermissionDefined());
		// A user snap-in has no tab container, so its container title is null.
		assertNull(user.getTabContainerTitle());
	}

	@Test
	public void dataAttributesFollowViewFunctionDependencies() {
		// Registering the function under "status" makes config.add("status") pull in its
		// dependencies state and since.
		Registry.registerViewFunction(new StatusFunction(), "status");
		NVPSnapConfig config = NVPSnapConfig.create("card", "Card", new String[] { "name" });
		config.add("status");
		config.composite().add("ip").add("since ", "status");
		// The expected order comes from the builder calls: the initial name, then status followed
		// by its dependencies state and since, then the composite's ip, then status again with
		// state and since. Repeated attributes are kept, not merged.
		assertEquals(Arrays.asList("name", "status", "state", "since", "ip", "status", "state", "since"),
				config.getDataAttributes());
		// View attributes count only the top-level entries: name, status and the composite, which
		// sits at index 2.
		assertEquals(3, config.getViewAttributes().size());
		assertTrue(config.getViewAttributes().get(2).isComposite());
	}

	@Test
	@SuppressWarnings("unchecked")
	public void managerAndWizardDescriptors() {
		MGRViewDescriptor manager = MGRViewDescriptor.create("mgr", IMGRSimpleView.class);
		assertEquals("mgr", manager.getId());
		assertEquals(IMGRSimpleView.class, manager.getViewType());
		// The cast goes through Class<?> because the raw literal IWizardStep.class cannot be cast
		// directly to a class of a parameterised type.
		WizardViewDescriptor wizard = WizardViewDescriptor.create("wiz",
				(Class<? extends IWizardStep<?>>) (Class<?>) IWizardStep.class, 3);
		// The wizard builds its own details config from the id and the step index 3, and that
		// config gets an empty title.
		assertEquals(3, wizard.getDetailsConfig().getIndex());
		assertEquals("wiz", wizard.getDetailsConfig().getId());
		assertEquals("", wizard.getDetailsConfig().getTitle());
		assertEquals(IWizardStep.class, wizard.getViewType());
	}

	@Test
	public void preferenceHookDescribesAttributes() {
		PreferenceHook hook = PreferenceHook.create("Display");
		// No attribute list exists until the first add, so the getter gives null rather than an
		// empty list.
		assertNull(hook.getAttributes());
		// addOption takes the display text first and the value second. Each option is stored as an
		// array that is read through OPT_VALUE_IDX and OPT_DISPLAY_IDX.
		PrefAttribute rows = PrefAttribute.create(PrefAttribute.Type.OPTIONS, "rows", "Rows").addOption("Ten", "10")
				.required().defaultValue("10");
		hook.add(rows).add(PrefAttribute.create(PrefAttribute.Type.BOOLEAN, "wrap", "Wrap").defaultValue(true));
		assertEquals(2, hook.getAttributes().size());
		assertEquals("10", rows.getOptions().get(0)[PrefAttribute.OPT_VALUE_IDX]);
		assertEquals("Ten", rows.getOptions().get(0)[PrefAttribute.OPT_DISPLAY_IDX]);
		assertTrue(rows.isRequired());
		// A boolean default is stored in its string form, and an attribute is not required unless
		// required() is called.
		assertEquals("true", hook.getAttributes().get(1).getDefaultValue());
		assertFalse(hook.getAttributes().get(1).isRequired());
	}
}
