package com.obviro.nvcore.registry;

import com.obviro.nvcore.registry.locator.Locator;
import com.obviro.nvcore.registry.locator.LocatorInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

class RegistryLocator {
	
	/**
	 * Keyed like the registry; a type's default locator sits under Key.getDefault(type).
	 */
	private static final Map<Key, LocatorInfo> registryLocators= new HashMap<Key, LocatorInfo>();
	
	static void add(Key key, Locator<?> locator)
	{	
		registryLocators.put(key, LocatorInfo.create(locator));
	}
	
	/**
	 * Returns the default locator registered for the type.
	 * Returns null if this type has no default locator.
	 *  
	 * @param type
	 * @return locator
	 */
	@SuppressWarnings("unchecked")
	public static Locator<?> get(RegistryType type)
	{
		if (registryLocators.containsKey(Key.getDefault(type)))
		{
			return registryLocators.get(Key.getDefault(type)).getLocator();
		}
		else
		{
			return null;
		}
	}
	
	/**
	 * Returns the locator registered for the type and name.
	 * If there is none, the default locator of the type is returned.
	 * Returns null if neither is registered.
	 *  
	 * @param type
	 * @return locator
	 */
	@SuppressWarnings("unchecked")
	public static Locator<?> get(RegistryType type, Object name)
	{
		// An exact-name locator wins; otherwise the type default is used, or null if neither
		// exists.
		LocatorInfo locInfo = registryLocators.get(Key.get(type, name));
	    if (locInfo != null)
	    {
	    	return locInfo.getLocator();
	    }
	    else
	    {
	    	return get(type);
	    }
	}
	
	@SuppressWarnings("unchecked")
	public static LocatorInfo getLocatorInfo(RegistryType type, Object name)
	{
		LocatorInfo locInfo = registryLocators.get(Key.get(type, name));
	    if (locInfo != null)
	    {
	    	return locInfo;
	    }
	    else
	    {
	    	return registryLocators.get(Key.getDefault(type));
	    }
	}	
	
	/**
   	 * Returns the requested object from the matching locator, or null if there is no locator.
	   * Located values of expiring types are cached in the registry.
   	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public static Object locate(RegistryType type, Object name)
	{		
		LocatorInfo locInfo = getLocatorInfo(type, name);
	    if (locInfo != null)
	    {	    	
	    	// A map locator given a List name resolves all names at once and returns the whole
	    	// map. Each result is cached under its own single-name key, e.g. [a, b] caches (type,
	    	// a) and (type, b), never the list.
	    	if (locInfo.hasType(LocatorInfo.Type.MAP) && (name instanceof List))
	    	{
	    		Map<String, ?> values = locInfo.getMapLocator().locateMap((List) name);
	    		if (type.isExpiring() && values != null)
	    		{	    		
	    			for (String key : values.keySet())
	    			{
	    				Registry.putExpiring(Key.get(type, key), values.get(key));
	    			}
	    		}
	    		return values;
	    	}
	    	
	    	Object locatedValue;
	      	// A map locator also serves single names through its input form. Other locators take
	      	// no argument, so a default one returns the same value for every name.
	      	if (locInfo.hasType(LocatorInfo.Type.INPUT) || locInfo.hasType(LocatorInfo.Type.MAP))
	      	{
		    	locatedValue = locInfo.getInputLocator().locate(name);
	      	} 
	      	else 
	      	{
	      		locatedValue = locInfo.getLocator().locate();
	      	}
 	      	
    		// Only non-null values of expiring types are cached.
    		if (locatedValue != null && type.isExpiring())
    		{	    		
    			Registry.putExpiring(Key.get(type, name), locatedValue);
    		}
    		return locatedValue;
	    }
	   	else 
	    {
	    	return null;
	    }
	 }

	public static Object locateAsset(RegistryType type, long domainId, String entityType, String id)
	{
	    // Assets use only the type's default locator, and only if it is an asset locator. Non-null
	    // results are cached in the expiring map under (type, id) whatever the type flags.
	    LocatorInfo locInfo = registryLocators.get(Key.getDefault(type));
	    if (locInfo != null && locInfo.hasType(LocatorInfo.Type.ASSET))
	    {
    		Object locatedValue = locInfo.getAssetLocator().locateAsset(domainId, entityType, id);
    		if (locatedValue != null)
    		{	    		
    			Registry.putExpiring(Key.get(type, id), locatedValue);
    		}
    		return locatedValue;
	    }
	    else 
	    {
	    	return null;
	    }
  	}

	/**
	 * Returns true if this type has a default locator assigned to it. 
	 *  
	 * @param type
	 * @return whether type has a default locator
	 */
	public static boolean hasLocator(RegistryType type) 
	{
		return registryLocators.containsKey(Key.getDefault(type));
	}
	
	public static boolean hasLocator(RegistryType type, Object name) 
	{
		// True for an exact-name locator or a type default one.
		if (registryLocators.containsKey(Key.get(type, name)))
		{
			return true;
		}
		
		return hasLocator(type);
	}

}
