/*
 * Static helpers that set, clear and test bits.
 */
package com.obviro.common.pattern;

/**
 * Flags packed into an int; each flag is a bit value such as 1, 4 or 8.
 */
public final class BitFlags {

	private BitFlags() {
	}

	/**
	 * The flags with the bit set when on is true, cleared otherwise.
	 */
	public static int set(Boolean on, int flags, int bit) {
		// A null on clears the bit, as false does.
		return Boolean.TRUE.equals(on) ? flags | bit : flags & ~bit;
	}

	public static boolean isSet(int flags, int bit) {
		// Mask 5 is true only when both 1 and 4 are set.
		return (flags & bit) == bit;
	}
}
