/*
 * Identifies a registry entry by a registry type plus one or more name parts compared element by
 * element, so Key.get(T, "a", "b") equals another Key.get(T, "a", "b"). The hash is computed once
 * in the constructor from the name array and the type.
 */
package com.obviro.nvcore.registry;

import com.obviro.nvcore.util.Convert;
import com.obviro.nvcore.util.Validate;

import java.util.Arrays;

/**
 * This class is used as the registry key. Keys are type/name tuples.
 * 
 */

public class Key 
{
	private final RegistryType type;
	private Object[] name;
	private final int hashCode;
	
	
	static final String DEFAULT_KEY = "default";
	
	
	private Key(RegistryType type, Object... name)
	{
		Validate.notNull(type, "Key type cannot be null");
		Validate.notNull(name, "Key name cannot be null");

		this.type = type;
		this.name = name;
		// Callers must not change the name array afterward: it is kept as passed, so the cached
		// hash would no longer match its contents.
		hashCode = computeHashCode();
	}

	
	public static Key get(RegistryType type, Object... name)
	{
		return new Key(type, name);
	}

	public static Key getDefault(RegistryType type)
	{
		return new Key(type, DEFAULT_KEY);
	}

	public Object[] getName()
	{
		return name;
	}


	public RegistryType getType()
	{
		return type;
	}
	
    @Override
    public String toString()
    {
    	return type.toString() + " as " + Convert.printArrayToString(name, "::");
    }

	private int computeHashCode()
	{
		final int prime = 31;
		int result = 1;
		result = prime * result + Arrays.hashCode(name);
		result = prime * result + ((type == null) ? 0 : type.hashCode());
		return result;
	}

	@Override
	public final int hashCode()
	{
		return hashCode;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		Key other = (Key) obj;
		// Arrays.equals compares elements with equals, so a name of "5" does not match a name of
		// Long 5.
		if (!Arrays.equals(name, other.name))
			return false;
		if (type == null)
		{
			if (other.type != null)
				return false;
		} else if (!type.equals(other.type))
			return false;
		return true;
	}
	
	
}
