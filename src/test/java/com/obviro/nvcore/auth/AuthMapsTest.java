/*
 * Checks that the AuthContext stored in the application map answers role questions for the user
 * that Faces started. That user has remote user 5 and holds the roles admin and audit. Each of the
 * four maps is keyed by one role name or by a list of role names.
 */
package com.obviro.nvcore.auth;

import static org.junit.Assert.assertEquals;

import com.obviro.nvcore.test.Faces;
import com.obviro.nvcore.util.Constants;

import javax.faces.context.FacesContext;

import org.junit.After;
import org.junit.Test;

public class AuthMapsTest {

	@After
	public void stop() {
		Faces.stop();
	}

	@Test
	public void mapsAnswerForTheRolesHeld() {
		FacesContext faces = Faces.start("5", "admin", "audit");
		AuthContext context = (AuthContext) faces.getExternalContext().getApplicationMap().get(Constants.AUTHCONTEXT_KEY);
		// The list keys show that names separated by commas match with the spaces around them
		// ignored, as with "guest , audit" below.
		assertEquals(true, context.getIfGranted().get("admin"));
		assertEquals(false, context.getIfGranted().get("guest"));
		assertEquals(true, context.getIfAllGranted().get("admin, audit"));
		assertEquals(false, context.getIfAllGranted().get("admin,guest"));
		assertEquals(true, context.getIfAnyGranted().get("guest , audit"));
		assertEquals(false, context.getIfAnyGranted().get("guest,owner"));
		assertEquals(true, context.getIfNonGranted().get("guest, owner"));
		assertEquals(false, context.getIfNonGranted().get("guest, admin"));
		assertEquals("5", context.getUsername());
	}
}
