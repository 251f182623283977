/*
 * Checks that scanning for service classes yields a deployment fragment holding the exact service,
 * parameter and bean mapping elements for the echo fixture.
 */
package com.obviro.nvcore.config.extensions;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class WSDDUtilTest {

	@Test
	public void indexedServiceGetsItsDeployment() {
		String wsdd = WSDDUtil.findAndGenerateServices();
		// The whole generated text is the failure message, so a mismatch shows what was actually
		// produced.
		assertTrue(wsdd, wsdd.contains("<service name=\"EchoService\" provider=\"java:RPC\">\n"
				+ "<parameter name=\"className\" value=\"com.obviro.nvcore.webapp.Fixtures$EchoService\"/>\n"
				+ "<parameter name=\"allowedMethods\" value=\"*\"/>\n"
				+ "<beanMapping qname=\"ns:EchoBean\" xmlns:ns=\"urn:com.obviro.nvcore.webapp\""
				+ " languageSpecificType=\"java:com.obviro.nvcore.webapp.Fixtures$EchoBean\"/>\n</service>\n"));
	}
}
