/*
 * An immutable description of one extension, ordered by name only.
 */
package com.obviro.nvcore.config.extensions;

/**
 * What is known of one registered extension; sorted by name.
 */
public class ExtensionData implements Comparable<ExtensionData> {

	private final String prefix;
	private final String name;
	private final String version;
	private final boolean portletsProvided;

	public ExtensionData(String prefix, String name, String version, boolean portletsProvided) {
		this.prefix = prefix;
		this.name = name;
		this.version = version;
		this.portletsProvided = portletsProvided;
	}

	public String getPrefix() {
		return prefix;
	}

	public String getName() {
		return name;
	}

	public String getVersion() {
		return version;
	}

	public boolean isPortletsProvided() {
		return portletsProvided;
	}

	/**
	 * A missing name sorts as an empty one.
	 */
	@Override
	public int compareTo(ExtensionData o) {
		// Prefix and version play no part, so two extensions with the same name compare as 0; a
		// null name becomes "" and sorts before every non-empty name.
		return (name == null ? "" : name).compareTo(o.name == null ? "" : o.name);
	}
}
