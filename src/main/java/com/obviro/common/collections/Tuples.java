/*
 * A mutable pair and its factory t(a, b); with no equals or hashCode, pairs compare by identity.
 */
package com.obviro.common.collections;

/**
 * Small fixed-size tuples with public fields.
 */
public final class Tuples {

	private Tuples() {
	}

	public static <A, B> T2<A, B> t(A e0, B e1) {
		return new T2<A, B>(e0, e1);
	}

	public static class T2<A, B> {
		public A e0;
		public B e1;

		public T2(A e0, B e1) {
			this.e0 = e0;
			this.e1 = e1;
		}
	}
}
