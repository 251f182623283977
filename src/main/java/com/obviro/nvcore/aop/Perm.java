/*
 * Pairs a permission name with one FunctionalPerm.Permission level; the constructor is private, so
 * instances come only from the five static factories, one per level, e.g. READ("reports") gives
 * name "reports" with Permission.READ.
 */
package com.obviro.nvcore.aop;

import com.obviro.nvsi.transport.FunctionalPerm;

public class Perm {

	FunctionalPerm.Permission permission;
	String name;

	private Perm(String name, FunctionalPerm.Permission perm) {
		this.name = name;
		this.permission = perm;
	}

	public String getName() {
		return name;
	}

	public FunctionalPerm.Permission getPermission() {
		return permission;
	}

	public static Perm READ(String name) {
		return new Perm(name, FunctionalPerm.Permission.READ);
	}

	public static Perm WRITE(String name) {
		return new Perm(name, FunctionalPerm.Permission.WRITE);
	}

	public static Perm EXECUTE(String name) {
		return new Perm(name, FunctionalPerm.Permission.EXECUTE);
	}

	public static Perm ADD(String name) {
		return new Perm(name, FunctionalPerm.Permission.ADD);
	}

	public static Perm DELETE(String name) {
		return new Perm(name, FunctionalPerm.Permission.DELETE);
	}
}
