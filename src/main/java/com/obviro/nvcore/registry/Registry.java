package com.obviro.nvcore.registry;

import com.obviro.common.binder.AbstractModule;
import com.obviro.common.binder.Factory;
import com.obviro.common.collections.ExpiringMap;
import com.obviro.nvcore.app.BrandingInfo;
import com.obviro.nvcore.app.IPortletView;
import com.obviro.nvcore.config.Scope;
import com.obviro.nvcore.config.UserScopeRepo;
import com.obviro.nvcore.config.manager.columns.ColumnDescriptor;
import com.obviro.nvcore.config.manager.snapin.SnapinDescriptor;
import com.obviro.nvcore.config.manager.views.IViewFunction;
import com.obviro.nvcore.registry.contexts.ToolTipContext;
import com.obviro.nvcore.registry.contexts.ViewContext;
import com.obviro.nvcore.registry.functions.DerivedColumnFunction;
import com.obviro.nvcore.registry.functions.IColumnRegistrant;
import com.obviro.nvcore.registry.functions.IGlobalColumnRegistrant;
import com.obviro.nvcore.registry.locator.Locator;
import com.google.common.collect.LinkedListMultimap;
import com.google.common.collect.ListMultimap;
import com.google.common.collect.Multimaps;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Provide a static framework registry for items that may be singleton in nature (registry items can be single values, lists or
 * expiring values depending on the registry type). Common items are registered here for easy access and/or locators of the registered
 * item can be used to dynamically generate the required information. Registry locators can be used to avoid the explicit registration
 * of items for cases such as when the item is needed but the registration has not (yet) occurred.
 * 
 * In order to re-register an item, call remove(type, name) and register again with register(type, name, value). There is no default
 * handling for override in the registry.
 *
 * Registered items remain in the registry until removed, except for expiring types, whose values expire 15 minutes after creation.
 * Scoped values (see Scope) are kept in the scope's own map.
 * 
 * Items may be obtained from the Registry by calling getValue(type, name). If a registered item is not found, it is attempted to be
 * resolved by a registered locator. Otherwise, null (or the supplied default) is returned.
 * 
 */

@SuppressWarnings("deprecation")
public class Registry
{
	private static final Log log = LogFactory.getLog(Registry.class);
	public static final String APP_KEY = "*";
	
	/**
	 * Plain single values. Types that are neither multi nor expiring land here, as do the tooltip,
	 * portlet, view-function and column entries written directly below.
	 */
	private static final Map<Key, Object> registry = new ConcurrentHashMap<Key, Object>(64, 0.75f, 16);
	/**
	 * Multi types keep a list of values per key; compound operations lock on the map itself.
	 */
	private static final ListMultimap<Key, Object> multiRegistry = Multimaps.synchronizedListMultimap(LinkedListMultimap.create());
	/**
	 * Expiring types: each entry is dropped 15 minutes after it was put, and reading it does not
	 * extend that.
	 */
	private static final ExpiringMap<Key, Object> expiringRegistry = ExpiringMap.builder().expiration(15, TimeUnit.MINUTES)
            .expirationPolicy(ExpiringMap.ExpirationPolicy.CREATED).build();

	/**
	 * Registers an object to the registry. Null values are ignored.
	 *
	 * @param name
	 *            object name (not key)
	 * @param value
	 *            object value (not value key)
	 */
	public static <V> void register(RegistryType type, Object name, V value)
	{
		if (value == null)
		{
			return;
		}

		// The store is chosen by flags, multi first. For multi types an Iterable adds each element
		// as its own entry, and any other value is appended. For other types, a second register
		// under the same name replaces the value.
		if (type.isMulti())
		{
			synchronized (multiRegistry)
			{
				if (value instanceof Iterable)
				{
					multiRegistry.putAll(Key.get(type, name), (Iterable<Object>) value);
				}
				else
				{
					multiRegistry.put(Key.get(type, name), value);
				}
			}
		}
		else if (type.isExpiring())
		{
			expiringRegistry.put(Key.get(type, name), value);
		}
		else
		{
			registry.put(Key.get(type, name), value);			
		}
	}

	/**
	 * Remove an object from the registry.
	 *
	 * @param name
	 *            object name (not key)
	 */
	public static void remove(RegistryType type, Object name)
	{
		removeValueInternal(type, Key.get(type, name));
	}

	/**
	 * Removes an object from the registry and returns the removal result.
	 *
	 * @param type
	 *            object type
	 * @param key
	 *            registry key
	 * @return removed object (or the list of removed values for multi types), or null if no match is found.
	 */
	private static Object removeValueInternal(RegistryType type, Key key)
	{
		Object obj = null;

		if (type.isMulti())
		{
			synchronized (multiRegistry)
			{
				obj = multiRegistry.removeAll(key);
			}
		}
		else if (type.isExpiring())
		{
			obj = expiringRegistry.remove(key);
		}
		else
		{
			obj = registry.remove(key);			
		}

		return obj;
	}

	public static void removeAdHoc(Object name)
	{
		// Goes straight to the plain map, whatever the flags of ADHOC.
		registry.remove(Key.get(RegistryType.ADHOC, name));
	}

	public static void registerToolTip(String entityType, String attr, ToolTipContext context)
	{
		// The name is the two-part (entityType, attr) pair; only the same pair reads it back.
		registry.put(Key.get(RegistryType.TOOLTIP, entityType, attr), context);
	}

	public static ToolTipContext getToolTipContext(String entityType, String attr)
	{
		return (ToolTipContext) registry.get(Key.get(RegistryType.TOOLTIP, entityType, attr));
	}

	public static void registerPortletSummary(String key, Class<? extends IPortletView> implClass)
	{
		if (!registry.containsKey(Key.get(RegistryType.PORTLET_SUMMARY_VIEW, key)))
		{
			try
			{
				// The marker goes in before the module is loaded and stays if loading throws, so a
				// later call for the same key only logs the warning.
				registry.put(Key.get(RegistryType.PORTLET_SUMMARY_VIEW, key), Boolean.TRUE);
				Factory.loadModules(new AbstractModule()
				{
					@Override
					protected void configure()
					{
						// The summary view is bound under the plain key. The detail view uses a
						// type prefix, so both can exist for one key.
						bind(IPortletView.class).as(key).to(implClass);
					}

				});
			}
			catch (Throwable t)
			{
				log.error("Error registry Portlet View for: " + key, t);
			}
		}
		else
		{
			log.warn("Warning: Registry Item - Portlet Summary/Detail View has already been registered for: " + key);
		}
	}

	public static void registerPortletDetail(final String key, final Class<? extends IPortletView> implClass)
	{
		if (!registry.containsKey(Key.get(RegistryType.PORTLET_DETAIL_VIEW, key)))
		{
			try
			{
				registry.put(Key.get(RegistryType.PORTLET_DETAIL_VIEW, key), Boolean.TRUE);
				Factory.loadModules(new AbstractModule()
				{
					@Override
					protected void configure()
					{
						// Bound under RegistryType.PORTLET_DETAIL_VIEW + key; getPortletDetail
						// must build the same name.
						bind(IPortletView.class).as(RegistryType.PORTLET_DETAIL_VIEW + key).to(implClass);
					}

				});
			}
			catch (Throwable t)
			{
				log.error("Error registry Portlet View for: " + key, t);
			}
		}
		else
		{
			log.warn("Warning: Registry Item - Portlet Summary/Detail View has already been registered for: " + key);
		}
	}

	public static boolean hasPortletSummary(String key)
	{
		return registry.containsKey(Key.get(RegistryType.PORTLET_SUMMARY_VIEW, key));
	}

	public static boolean hasPortletDetail(String key)
	{
		return registry.containsKey(Key.get(RegistryType.PORTLET_DETAIL_VIEW, key));
	}

	public static void setPortletThemeToolBarVerbose(boolean verbose)
	{
		if (verbose)
		{
			// Presence of the default key is the flag, so false removes it rather than storing
			// false.
			registry.put(Key.getDefault(RegistryType.PORTLET_TOOLBAR_VERBOSE), verbose);
		}
		else
		{
			registry.remove(Key.getDefault(RegistryType.PORTLET_TOOLBAR_VERBOSE));
		}
	}

	public static boolean isPortletThemeToolBarVerbose()
	{
		return registry.containsKey(Key.getDefault(RegistryType.PORTLET_TOOLBAR_VERBOSE));
	}

	public static boolean isGlobalSiteOnly(String viewKey)
	{
		return registry.containsKey(Key.get(RegistryType.GLOBAL_SITE_ONLY, viewKey));
	}

	public static IPortletView getPortletSummary(String key)
	{
		if (registry.containsKey(Key.get(RegistryType.PORTLET_SUMMARY_VIEW, key)))
		{
			try
			{
				// Returns null when the key was never registered or the instance cannot be
				// created; the failure is logged, not thrown.
				return Factory.getNamedInstance(IPortletView.class, key);
			}
			catch (Exception e)
			{
				log.error("Error obtaining portlet view for: " + key, e);
				return null;
			}
		}
		else
		{
			return null;
		}
	}

	public static IPortletView getPortletDetail(String key)
	{
		if (registry.containsKey(Key.get(RegistryType.PORTLET_DETAIL_VIEW, key)))
		{
			try
			{
				return Factory.getNamedInstance(IPortletView.class, RegistryType.PORTLET_DETAIL_VIEW + key);
			}
			catch (Exception e)
			{
				log.error("Error obtaining portlet view for: " + RegistryType.PORTLET_DETAIL_VIEW + key, e);
				return null;
			}
		}
		else
		{
			return null;
		}
	}

	public static void addLocator(RegistryType type, Object name, Locator<?> locator)
	{
		// A locator for this exact name takes precedence over the type's default locator.
		RegistryLocator.add(Key.get(type, name), locator);
	}

	@SuppressWarnings({ "rawtypes" })
	public static void registerViewFunction(IViewFunction<?> function, String attribute)
	{
		registry.put(Key.get(RegistryType.ATTRIBUTE_VIEW_PRESENTER, attribute), function);
	}

	@SuppressWarnings("unchecked")
	public static <F extends IViewFunction> F getViewFunction(String attribute)
	{
		return (F) registry.get(Key.get(RegistryType.ATTRIBUTE_VIEW_PRESENTER, attribute));
	}


	public static void addDefaultLocator(RegistryType type, Locator<?> locator)
	{
		RegistryLocator.add(Key.getDefault(type), locator);
	}

	public static void registerColumns(String entityType, IColumnRegistrant columnRegistrant)
	{
		registry.put(Key.get(RegistryType.COLUMN_DEFINITION, entityType), columnRegistrant);
	}
	
	public static List<ColumnDescriptor> getColumnsAppGeneric(String entityType)
	{
		return getColumnsAppGeneric(entityType, null);
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	public static List<ColumnDescriptor> getColumnsAppGeneric(String entityType, List<String> includeOnly)
	{
		// The application-wide registrant is stored under APP_KEY. Returns null when none is
		// registered or it yields no columns.
		Object obj = registry.get(Key.get(RegistryType.COLUMN_DEFINITION, APP_KEY));
		if (obj != null && obj instanceof IGlobalColumnRegistrant)
		{
			IGlobalColumnRegistrant colFunc = (IGlobalColumnRegistrant) obj;
			// includeOnly is set on the registrant before apply; the one-argument overload passes
			// null.
			colFunc.setIncludes(includeOnly);
			List<ColumnDescriptor> cols = (List) colFunc.apply(entityType);
			if (cols != null)
			{
				return DerivedColumnFunction.get().each(cols);
			}
		}

		return null;
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	public static List<ColumnDescriptor> getColumns(String entityType, ViewContext view)
	{
		Object obj = registry.get(Key.get(RegistryType.COLUMN_DEFINITION, entityType));
		if (obj != null && obj instanceof IColumnRegistrant)
		{
			return (List) ((IColumnRegistrant) obj).apply(view);
		}
		else
		{
			return null;
		}
	}

	@SuppressWarnings("unchecked")
	public static <V> V getUsers(long domainId)
	{
		// The name is a Long, so the list must be registered with a Long name; an Integer with the
		// same value is a different key.
		return (V) getValue(RegistryType.RC_USERLIST, Long.valueOf(domainId), null);
	}

	public static boolean hasBrandingInfo()
	{
		return isRegistered(RegistryType.BRANDING_INFO, APP_KEY);
	}
	
	public static BrandingInfo getBrandingInfo()
	{
		return (BrandingInfo) getValue(RegistryType.BRANDING_INFO, APP_KEY);
	}
	public static void registerBrandingInfo(BrandingInfo brand)
	{
		register(RegistryType.BRANDING_INFO, APP_KEY, brand);
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	public static List<SnapinDescriptor> getSnapinDescriptors(String entityType)
	{
		List<SnapinDescriptor> definitions = new ArrayList<SnapinDescriptor>();
		// Defaults under APP_KEY come first, then the entity's own descriptors. The defaults are
		// skipped when SNAPIN_DEFAULT_EXCLUDE is true for the entity; an absent flag counts as
		// false.
		boolean excludeDefaults = getValue(RegistryType.SNAPIN_DEFAULT_EXCLUDE, entityType, Boolean.FALSE).booleanValue();
		List<SnapinDescriptor> entityDefinitions = (List) getValue(RegistryType.SNAPIN_DEFINITION, entityType);
		if (!excludeDefaults)
		{
			List<SnapinDescriptor> defaultsDefinitions = (List) getValue(RegistryType.SNAPIN_DEFINITION, APP_KEY);
			definitions.addAll(defaultsDefinitions);
		}

		if (entityDefinitions != null)
		{
			definitions.addAll(entityDefinitions);
		}

		return definitions;
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	public static <T> List<T> getRegisteredDescriptors(RegistryType registryType, String entityType)
	{
		// Always returns a new list, empty when nothing is registered, so callers may change it.
		List<T> definitions = new ArrayList<T>();
		List<T> entityDefinitions = (List) getValue(registryType, entityType);

		if (entityDefinitions != null)
		{
			definitions.addAll(entityDefinitions);
		}

		return definitions;
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	public static List<SnapinDescriptor> getSummarySnapinDescriptors(String entityType)
	{
		List<SnapinDescriptor> definitions = new ArrayList<SnapinDescriptor>();
		List<SnapinDescriptor> entityDefinitions = (List) getValue(RegistryType.SNAPIN_SUMMARY_DEFINITION, entityType);

		if (entityDefinitions != null)
		{
			definitions.addAll(entityDefinitions);
		}

		return definitions;
	}
	
	/**
	 * Get a value from the Registry, of type supplied, given the supplied name.
	 *
	 * @param name
	 *            object name (not key)
	 * @return unique matching object
	 */
	@SuppressWarnings("unchecked")
	public static <V> V getValue(RegistryType type, Object name)
	{
		return (V) getValue(type, name, null);
	}

	/**
	 * Returns true if a value of the supplied type and name has been added to the registry, or (for non-multi types) a locator exists for it.
	 * Note: this is different from the "getValue" methods in that this will only report true/false while the value methods may return an
	 * object or null (based on resolution through a locator).
	 *
	 * @param type
	 *            object type
	 * @param name
	 *            object name
	 * @return true if a matching registered object or locator was found, otherwise false.
	 */
	public static boolean isRegistered(RegistryType type, Object name)
	{
		Key key = Key.get(type, name);
		if (type.isMulti())
		{
			// Multi types answer from the multimap alone; locators are not consulted.
			return multiRegistry.containsKey(key);
		}
		else if (type.isExpiring() && expiringRegistry.containsKey(key))
		{
			return true;
		}
		else if (registry.containsKey(key))
		{
			return true;
		}
		else
		{
			// A type with no stored value still reports true when a locator exists, even if that
			// locator would return null.
			return RegistryLocator.hasLocator(type, name);
		}
	}

	/**
	 * Use to remove a registration (for uncommon cases)
	 *
	 * @param type
	 *            object type
	 * @param name
	 *            object name
	 */
	static void unRegister(RegistryType type, Object name)
	{
		Key key = Key.get(type, name);
		// Package access only. A multi key loses all its values at once.
		if (type.isMulti() && multiRegistry.containsKey(key))
		{
			multiRegistry.removeAll(key);
		}
		else if (type.isExpiring() && expiringRegistry.containsKey(key))
		{
			expiringRegistry.remove(key);
		}
		else if (registry.containsKey(key))
		{
			registry.remove(key);
		}
	}

	/**
	 * Get asset from the Registry, of type supplied, given the supplied id. If the asset is not found in the runtime internal registry, tries to load
	 * it through the type's asset locator.
	 *
	 * @param entityType
	 *            entity type of the asset
	 * @return unique matching object
	 */
	@SuppressWarnings("unchecked")
	public static <V> V getAsset(RegistryType type, long domainId, String entityType, String id)
	{
		// The cache key uses only type and id; domainId and entityType go only to the locator.
		Object obj = getValueInternal(type, Key.get(type, id));
		if (obj != null)
		{
			return (V) obj;
		}
		else
		{
			return (V) RegistryLocator.locateAsset(type, domainId, entityType, id);
		}
	}

	/**
	 * Get asset from the Registry, of type supplied, given the supplied id. If the asset is not found in the runtime internal registry, or the
	 * flag tells to skip the internal registry, tries to load it through the type's asset locator.
	 *
	 * @param entityType
	 *            entity type of the asset
	 * @param skipInternal
	 *            True to always load the object through the asset locator, False to look in the registry first.
	 * @return unique matching object
	 */
	@SuppressWarnings("unchecked")
	public static <V> V getAsset(RegistryType type, long domainId, String entityType, String id, boolean skipInternal)
	{
		Object obj = null;
		// With skipInternal true the locator always runs, and its non-null result replaces the
		// cached entry.
		if (!skipInternal)
		{
			obj = getValueInternal(type, Key.get(type, id));
		}
		if (obj != null)
		{
			return (V) obj;
		}
		else
		{
			return (V) RegistryLocator.locateAsset(type, domainId, entityType, id);
		}
	}

	/**
	 * Get a value from the Registry, of type supplied, given the supplied name.
	 *
	 * @param name
	 *            object name (not key)
	 * @param valueIfNull
	 *            value if object is not found in registry.
	 * @return unique matching object
	 */
	@SuppressWarnings("unchecked")
	public static <V> V getValue(RegistryType type, Object name, V valueIfNull)
	{
		// Lookup order is stored value, then locator (exact name, then type default), then
		// valueIfNull. For multi types the stored lookup yields a list, empty when nothing is
		// registered but never null, so neither the locator nor valueIfNull applies.
		Object obj = getValueInternal(type, Key.get(type, name));

		if (obj == null && RegistryLocator.hasLocator(type, name))
		{
			Object locatedValue = RegistryLocator.locate(type, name);
			if (locatedValue != null)
			{
				return (V) locatedValue;
			}
			else
			{
				return valueIfNull;
			}
		}
		else if (obj == null)
		{
			return valueIfNull;
		}
		else
		{
			return (V) obj;
		}
	}

	/**
	 * Returns an object from the registry. Registry won't make any decisions in regards to resolving objects or loading them from a data store, only
	 * returns something if found in the registry-only local memory. Note: returns null if no object is found matching the supplied name and type.
	 *
	 * @param type
	 *            object type
	 * @param key
	 *            registry key
	 *
	 * @return object or null if no match is found.
	 */
	@SuppressWarnings("unchecked")
	private static Object getValueInternal(RegistryType type, Key key)
	{
		Object obj;

		if (type.isMulti())
		{
			synchronized (multiRegistry)
			{
				// Returns the multimap's live list for the key, never null.
				obj = multiRegistry.get(key);
			}
		}
		else if (type.isExpiring())
		{
			obj = expiringRegistry.get(key);
		}
		else
		{
			obj = registry.get(key);			
		}
		return obj;
	}

	/**
	 * Special addition for supporting localized locator within impl - requires careful handling
	 *
	 * @param key
	 *            registry key
	 * @param value
	 *            object to store in the expiring registry
	 */
	static void putExpiring(Key key, Object value)
	{
		// Used by RegistryLocator to cache located values. It writes the expiring map whatever the
		// type flags, with the same 15-minute lifetime.
		expiringRegistry.put(key, value);
	}
	
	/**
	 * Special thread/context scoped addition
	 *
	 * @param scope
	 *            scope type enum (see Scope)
	 * @param key
	 *            arbitrary text key
	 * @param value
	 *            object to add to scope map
	 */
	public static <V> void setScopedValue(Scope scope, String key, V value)
	{
		// User scope is kept in UserScopeRepo, not in the scope map.
		if (scope == Scope.USER) 
		{
			UserScopeRepo.put(key, value);
			return;
		}

		if (scope.getScopeMap().containsKey(key))
		{
			scope.getScopeMap().remove(key);
		}
		scope.getScopeMap().put(key, value);
	}
	
	/**
	 * Special scoped value retrieval
	 *
	 * @param scope
	 *            scope type enum (see Scope)
	 * @param key
	 *            arbitrary text key
	 * 
	 * @return object or null if no match is found.
	 */
	@SuppressWarnings("unchecked")
	public static <V> V getScopedValue(Scope scope, String key) 
	{
		if (scope == Scope.USER) 
		{
			// With no user map this yields null rather than an exception.
			Map<String, Object> um = UserScopeRepo.get();
			if (um != null) 
			{
				return (V) um.get(key);
			}
			
			return null;
		}

		return (V) scope.getScopeMap().get(key);
	}
	
	/**
	 * Special scoped value removal by scope and key
	 *
	 * @param scope
	 *            scope type enum (see Scope)
	 * @param key
	 *            arbitrary text key
	 */
	public static <V> void removeScopedValue(Scope scope, String key)
	{
		if (scope == Scope.USER)
		{
			Map<String, Object> um = UserScopeRepo.get();
			if (um != null)
			{
				um.remove(key);
			}
			return;
		}
		
		scope.getScopeMap().remove(key);
	}
}
