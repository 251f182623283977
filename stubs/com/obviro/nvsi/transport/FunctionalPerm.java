package com.obviro.nvsi.transport;

/**
 * Stand-in for the functional permission type of the larger product's transport module, which is
 * not part of this program: only the access levels that Perm names.
 */
public class FunctionalPerm {

	public enum Permission {
		READ, WRITE, EXECUTE, ADD, DELETE
	}
}
