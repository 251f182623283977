/*
 * Exercises the static Registry through several kinds of entry. These are plain, multi-value and
 * permission entries, locators that compute values on demand, tooltips, columns, branding, snap-in
 * lists and scoped values. All tests write into the same static state. Only the scoped-value test
 * starts a Faces context; the After method clears whatever context is current.
 */
package com.obviro.nvcore.registry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.obviro.nvcore.app.BrandingInfo;
import com.obviro.nvcore.config.Scope;
import com.obviro.nvcore.config.manager.columns.ColumnDescriptor;
import com.obviro.nvcore.config.manager.snapin.NVPSnapConfig;
import com.obviro.nvcore.config.manager.snapin.SnapinDescriptor;
import com.obviro.nvcore.registry.contexts.ToolTipContext;
import com.obviro.nvcore.registry.contexts.ViewContext;
import com.obviro.nvcore.registry.functions.IGlobalColumnRegistrant;
import com.obviro.nvcore.registry.locator.EntityAssetLocator;
import com.obviro.nvcore.registry.locator.InputLocator;
import com.obviro.nvcore.registry.locator.MapInputLocator;
import com.obviro.nvcore.test.Faces;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import javax.faces.context.FacesContext;

import org.junit.After;
import org.junit.Test;

public class RegistryTest {

	@After
	public void stop() {
		Faces.stop();
	}

	@Test
	public void plainMultiAndExpiringTypes() {
		Registry.register(RegistryType.ADHOC, "plain", "one");
		// ADHOC holds one value per key, so the second register replaces the first.
		Registry.register(RegistryType.ADHOC, "plain", "two");
		assertEquals("two", Registry.getValue(RegistryType.ADHOC, "plain"));
		Registry.remove(RegistryType.ADHOC, "plain");
		assertFalse(Registry.isRegistered(RegistryType.ADHOC, "plain"));
		// After removal, the three-argument getValue returns the given default.
		assertEquals("none", Registry.getValue(RegistryType.ADHOC, "plain", "none"));

		Registry.register(RegistryType.CONTEXT_MENU, "multi", "a");
		// CONTEXT_MENU accumulates values, and a registered list is added element by element,
		// giving a, b, c.
		Registry.register(RegistryType.CONTEXT_MENU, "multi", Arrays.asList("b", "c"));
		assertEquals(Arrays.asList("a", "b", "c"), Registry.getValue(RegistryType.CONTEXT_MENU, "multi"));
		Registry.remove(RegistryType.CONTEXT_MENU, "multi");
		Registry.register(RegistryType.CONTEXT_MENU, "multi", "d");
		assertEquals("remove, then register, replaces", Arrays.asList("d"), Registry.getValue(RegistryType.CONTEXT_MENU, "multi"));

		Registry.register(RegistryType.PERMISSIONS, 8L, "perm");
		assertTrue(Registry.isRegistered(RegistryType.PERMISSIONS, 8L));
		// Keys are compared by equality, so the int 8, boxed to Integer, does not find the Long
		// 8L.
		assertFalse(Registry.isRegistered(RegistryType.PERMISSIONS, 8));
		Registry.register(RegistryType.PERMISSIONS, "5:3", "perm");
		Registry.register(RegistryType.PERMISSIONS, "3:5", "other user's perm");
		// removePermissions(5, 3) removes only the "5:3" entry. The reversed key "3:5" stays, so
		// the order of the arguments matters.
		AbstractPermissionMgr.removePermissions(5, 3);
		assertNull(Registry.getValue(RegistryType.PERMISSIONS, "5:3"));
		assertEquals("other user's perm", Registry.getValue(RegistryType.PERMISSIONS, "3:5"));
	}

	@Test
	public void exactLocatorBeforeTypeDefault() {
		// A default locator answers every key of its type that has no exact locator, which is also
		// why "other" counts as registered.
		Registry.addDefaultLocator(RegistryType.ENTITY_META_DEFINITION, () -> "default");
		Registry.addLocator(RegistryType.ENTITY_META_DEFINITION, "exact", () -> "exact");
		// An InputLocator is called with the lookup key as its data, giving "input:input".
		Registry.addLocator(RegistryType.ENTITY_META_DEFINITION, "input", new InputLocator<String>() {
			public String locate() {
				return null;
			}

			public String locate(Object data) {
				return "input:" + data;
			}
		});
		assertEquals("exact", Registry.getValue(RegistryType.ENTITY_META_DEFINITION, "exact"));
		assertEquals("default", Registry.getValue(RegistryType.ENTITY_META_DEFINITION, "other"));
		assertEquals("input:input", Registry.getValue(RegistryType.ENTITY_META_DEFINITION, "input"));
		assertTrue(Registry.isRegistered(RegistryType.ENTITY_META_DEFINITION, "other"));
	}

	@Test
	public void mapLocatorResolvesListsAndCachesEachValue() {
		AtomicInteger calls = new AtomicInteger();
		Registry.addDefaultLocator(RegistryType.MIB_CACHE, new MapInputLocator<String>() {
			public String locate() {
				return null;
			}

			public String locate(Object data) {
				calls.incrementAndGet();
				return "one:" + data;
			}

			public Map<String, String> locateMap(List<String> keys) {
				calls.incrementAndGet();
				Map<String, String> values = new HashMap<String, String>();
				for (String key : keys) {
					values.put(key, "map:" + key);
				}
				return values;
			}
		});
		// A list key is resolved with one locateMap call, and each returned value is cached under
		// its own key. The single lookup of a.mib therefore makes no further call, and the count
		// stays at 1.
		Map<String, String> values = Registry.getValue(RegistryType.MIB_CACHE, Arrays.asList("a.mib", "b.mib"));
		assertEquals("map:b.mib", values.get("b.mib"));
		assertEquals("map:a.mib", Registry.getValue(RegistryType.MIB_CACHE, "a.mib"));
		assertEquals(1, calls.get());
		// A key not yet cached goes to locate(data) once, and the repeat is served from the cache,
		// which brings the count to 2.
		assertEquals("one:c.mib", Registry.getValue(RegistryType.MIB_CACHE, "c.mib"));
		assertEquals("one:c.mib", Registry.getValue(RegistryType.MIB_CACHE, "c.mib"));
		assertEquals(2, calls.get());
	}

	@Test
	public void assetsComeFromTheAssetLocatorOnce() {
		AtomicInteger calls = new AtomicInteger();
		Registry.addDefaultLocator(RegistryType.SUMMARY_BEAN, new EntityAssetLocator<String>() {
			public String locate() {
				return null;
			}

			public String locateAsset(long entityId, String category, String name) {
				calls.incrementAndGet();
				return entityId + "/" + category + "/" + name;
			}
		});
		// Assets are cached by type, category and name, so entity 4 gets the value computed for
		// entity 3 without a second call.
		assertEquals("3/icons/logo", Registry.getAsset(RegistryType.SUMMARY_BEAN, 3, "icons", "logo"));
		assertEquals("3/icons/logo", Registry.getAsset(RegistryType.SUMMARY_BEAN, 4, "icons", "logo"));
		assertEquals(1, calls.get());
		// The trailing true bypasses that cache and computes the value for entity 4.
		assertEquals("4/icons/logo", Registry.getAsset(RegistryType.SUMMARY_BEAN, 4, "icons", "logo", true));
	}

	@Test
	public void tooltipsColumnsAndBranding() {
		Registry.registerToolTip("router", "ip", ToolTipContext.EQUIPMENT_MANAGER_IP);
		assertEquals(ToolTipContext.EQUIPMENT_MANAGER_IP, Registry.getToolTipContext("router", "ip"));
		// Tooltip lookups are ordered as entity type, then attribute, so swapping the two finds
		// nothing.
		assertNull(Registry.getToolTipContext("ip", "router"));

		// The column function answers only for the summary view. Other views give null, and so do
		// entity types with no function registered.
		Registry.registerColumns("router", view -> view == ViewContext.SUMMARY
				? Arrays.asList(new ColumnDescriptor("name")) : null);
		assertEquals("name", Registry.getColumns("router", ViewContext.SUMMARY).get(0).getAttrName());
		assertNull(Registry.getColumns("switch", ViewContext.SUMMARY));

		ColumnDescriptor override = new ColumnDescriptor("status");
		Registry.register(RegistryType.COLUMN_DERIVED_OVERRIDE, "status", override);
		// A global registrant under APP_KEY supplies generic columns for any entity type.
		// setIncludes is never called here, so includes stays null and the second column is named
		// status.
		Registry.register(RegistryType.COLUMN_DEFINITION, Registry.APP_KEY, new IGlobalColumnRegistrant() {
			List<String> includes;

			public void setIncludes(List<String> includes) {
				this.includes = includes;
			}

			public List<ColumnDescriptor> apply(String entityType) {
				return Arrays.asList(new ColumnDescriptor("name"), new ColumnDescriptor(includes == null ? "status" : "x"));
			}
		});
		List<ColumnDescriptor> columns = Registry.getColumnsAppGeneric("router");
		assertEquals("name", columns.get(0).getAttrName());
		// This is an identity check: a generic column whose name has a COLUMN_DERIVED_OVERRIDE
		// entry is replaced by that registered instance.
		assertTrue(columns.get(1) == override);

		assertFalse(Registry.isRegistered(RegistryType.BRANDING_INFO, "none"));
		// registerBrandingInfo takes the builder itself, not a built object.
		Registry.registerBrandingInfo(BrandingInfo.builder().productName("Portal"));
		assertTrue(Registry.hasBrandingInfo());
		assertEquals("Portal", Registry.getBrandingInfo().getProductName());
	}

	@Test
	public void snapinDefaultsComeFirstUnlessExcluded() {
		SnapinDescriptor common = SnapinDescriptor.createDetails(NVPSnapConfig.create("common", "Common"));
		SnapinDescriptor own = SnapinDescriptor.createDetails(NVPSnapConfig.create("own", "Own"));
		Registry.register(RegistryType.SNAPIN_DEFINITION, Registry.APP_KEY, common);
		Registry.register(RegistryType.SNAPIN_DEFINITION, "server", own);
		Registry.register(RegistryType.SNAPIN_DEFINITION, "printer", own);
		Registry.register(RegistryType.SNAPIN_DEFAULT_EXCLUDE, "printer", Boolean.TRUE);
		// Descriptors registered under APP_KEY come before the type's own. A
		// SNAPIN_DEFAULT_EXCLUDE entry of TRUE drops them, and a type with nothing registered gets
		// only the defaults.
		assertEquals(Arrays.asList(common, own), Registry.getSnapinDescriptors("server"));
		assertEquals(Arrays.asList(own), Registry.getSnapinDescriptors("printer"));
		assertEquals(Arrays.asList(common), Registry.getSnapinDescriptors("camera"));
	}

	@Test
	public void scopedValuesLiveInTheirScope() {
		// Remote user 42 is numeric, so a user scope exists. Request and session values land in
		// the context's own maps.
		FacesContext context = Faces.start("42");
		Registry.setScopedValue(Scope.REQUEST, "r", 1);
		Registry.setScopedValue(Scope.SESSION, "s", 2);
		Registry.setScopedValue(Scope.APPLICATION, "a", 3);
		Registry.setScopedValue(Scope.USER, "u", 4);
		assertEquals(1, context.getExternalContext().getRequestMap().get("r"));
		assertEquals(2, context.getExternalContext().getSessionMap().get("s"));
		assertEquals(3, (int) Registry.getScopedValue(Scope.APPLICATION, "a"));
		assertEquals(4, (int) Registry.getScopedValue(Scope.USER, "u"));
		Registry.removeScopedValue(Scope.USER, "u");
		assertNull(Registry.getScopedValue(Scope.USER, "u"));

		// Starting again replaces the current context, this time with a non-numeric remote user.
		Faces.start("guest");
		Registry.setScopedValue(Scope.USER, "u", 5);
		assertNull("a remote user that is not a number has no user scope", Registry.getScopedValue(Scope.USER, "u"));
		Registry.removeScopedValue(Scope.USER, "u");
	}
}
