/*
 * Flags telling the registry which store holds a type's values.
 */
package com.obviro.nvcore.registry;

public interface IRegistryType
{
	public boolean isMulti();
	public boolean isExpiring();
}
