/*
 * Timing tests of both expiry policies, with sleeps set well clear of the expiry time.
 */
package com.obviro.common.collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class ExpiringMapTest {

	@Test
	public void accessedEntryStaysWhileRead() throws Exception {
		Map<String, String> map = ExpiringMap.builder().expiration(600, TimeUnit.MILLISECONDS)
				.expirationPolicy(ExpiringMap.ExpirationPolicy.ACCESSED).build();
		map.put("k", "v");
		// Six reads 200 ms apart span 1.2 s, twice the 600 ms expiry, and pass only because each
		// read restarts the clock.
		for (int i = 0; i < 6; i++) {
			Thread.sleep(200);
			assertEquals("v", map.get("k"));
		}
		// 900 ms with no read is longer than the 600 ms expiry.
		Thread.sleep(900);
		assertFalse(map.containsKey("k"));
		assertNull(map.get("k"));
	}

	@Test
	public void createdEntryGoesAfterItsTime() throws Exception {
		Map<String, Integer> map = ExpiringMap.builder().expirationPolicy(ExpiringMap.ExpirationPolicy.CREATED)
				.expiration(800, TimeUnit.MILLISECONDS).build();
		map.put("a", 1);
		Thread.sleep(400);
		assertEquals(Integer.valueOf(1), map.get("a"));
		map.put("b", 2);
		Thread.sleep(500);
		// a was put at 0 ms and read at 400; at about 900 it is past its 800 ms limit despite that
		// read.
		assertNull("reading does not extend a CREATED entry", map.get("a"));
		// size purges a and leaves b, which was put at 400 and is due at 1200.
		assertEquals(1, map.size());
		assertTrue(map.keySet().contains("b"));
		assertEquals(Integer.valueOf(2), map.remove("b"));
		assertTrue(map.isEmpty());
	}
}
