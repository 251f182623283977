package com.obviro.nvcore.registry;

/**
 * This interface allows custom importers to add their data to the registry.
 */
public interface IRegistryImporter {
	
	/**
	 * Method is called when it is time for the importer to update the registry.
	 */
	public void register();
}
