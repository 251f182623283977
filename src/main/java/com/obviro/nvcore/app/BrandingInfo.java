/*
 * Holds a product name and an optional super-user account, filled by chaining: builder() returns a
 * new empty instance, and productName and superUser each store their data and return that same
 * object. getSuperUser stays null until superUser is called, which hasSuperUser reports.
 */
package com.obviro.nvcore.app;

import java.io.Serializable;

public class BrandingInfo implements Serializable {

	private static final long serialVersionUID = -6576310113664851054L;

	private String productName;

	private SuperUserInfo superUser;

	public static BrandingInfo builder() {
		return new BrandingInfo();
	}

	public BrandingInfo productName(String productName) {
		this.productName = productName;
		return this;
	}

	public BrandingInfo superUser(long userId, String screenName, String firstName, String lastName,
			String email, String password) {

		// Each call replaces any earlier super user with a new object.
		superUser = new SuperUserInfo();
		superUser.userId = userId;
		superUser.screenName = screenName;
		superUser.firstName = firstName;
		superUser.lastName = lastName;
		superUser.email = email;
		superUser.password = password;

		return this;
	}

	public String getProductName() {
		return productName;
	}

	public boolean hasSuperUser() {
		return superUser != null;
	}

	public SuperUserInfo getSuperUser() {
		return superUser;
	}

	public static class SuperUserInfo {
		public long userId;
		public String email;
		public String firstName;
		public String lastName;
		public String password;
		public String screenName;
	}
}
