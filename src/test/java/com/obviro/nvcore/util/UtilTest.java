/*
 * Checks the util, common and function helpers through their static entry points: unit display
 * strings, IP set validation down to the message text, Validate's checks, date arithmetic and time
 * units, and function composition and mapping. Only datesAndTimeUnits touches shared state, by
 * loading CoreModule into Factory and starting a Faces context.
 */
package com.obviro.nvcore.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.obviro.common.binder.Factory;
import com.obviro.nvcore.app.faces.ValidationException;
import com.obviro.nvcore.common.Dates;
import com.obviro.nvcore.common.TimeUnit;
import com.obviro.nvcore.config.CoreModule;
import com.obviro.nvcore.function.Functions;
import com.obviro.nvcore.function.IFunction;
import com.obviro.nvcore.test.Faces;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Map;

import org.junit.Test;

public class UtilTest {

	/**
	 * Passes only when validateIPSet throws ValidationException with a message that starts with
	 * the given text. fail throws AssertionError, which the catch does not take, so a set that
	 * validates fails the test.
	 */
	static void assertInvalid(String ips, String message) {
		try {
			IPValidator.validateIPSet(ips);
			fail(ips);
		} catch (ValidationException e) {
			assertTrue(e.getMessage(), e.getMessage().startsWith(message));
		}
	}

	@Test
	public void convertBitsBytesAndArrays() {
		// Both large bit values are rounded to a whole unit: 1500000000 gives "2G" and 500000
		// gives "1M". 499999 is still shown in plain bits.
		assertEquals("2G", Convert.bitsToDisplayString(1500000000L));
		assertEquals("1M", Convert.bitsToDisplayString(500000L));
		assertEquals("499999b", Convert.bitsToDisplayString().apply(499999L));
		// Bytes step by 1024, but a value equal to a unit's size stays in the unit below: 1024 is
		// "1024.0 bytes" and 1048576 is "1024 KB".
		assertEquals("1.5 KB", Convert.bytesToDisplayString(1536L));
		assertEquals("1024.0 bytes", Convert.bytesToDisplayString(1024L));
		assertEquals("1024 KB", Convert.bytesToDisplayString(1048576L));
		assertEquals("3 GB", Convert.bytesToDisplayString().apply(3L * 1073741824L));
		assertEquals("1,b,", Convert.printArrayToString(new Object[] { 1, "b" }));
		assertEquals("a::", Convert.printArrayToString(new Object[] { "a" }, "::"));
		assertNull(Convert.printArrayToString(null));
	}

	@Test
	public void ipSetsAcceptEachForm() {
		// One set holds every accepted form, split by commas with or without spaces, and the
		// trailing comma is allowed.
		IPValidator.validateIPSet("10.0.0.1, 10.0.0.5-10.0.0.9,10.0.0.0/8, 172.16.0.0/255.240.0.0,");
		assertTrue(IPValidator.validateMask("255.255.255.255"));
		assertFalse(IPValidator.validateMask("255.0.255.0"));
		assertTrue(IPValidator.compareIPs("10.0.0.1", "10.0.1.0") > 0);
	}

	@Test
	public void ipSetsRejectEachError() {
		// Each input has a single fault, so each prefix names the check that catches it. An equal
		// start and end is rejected, so a range must strictly grow.
		assertInvalid(" ", "IP Address Entry can not be blank.");
		assertInvalid("10.0.0.1,,10.0.0.2", "Invalid IP Address Entry within IP's entered");
		assertInvalid("host.example", "Please enter a valid IP Address format.");
		assertInvalid("1.1.1.1-2.2.2.2-3.3.3.3", "IP Range has the following format");
		assertInvalid("300.0.0.1-10.0.0.1", "Start IP 300.0.0.1 is invalid");
		assertInvalid("10.0.0.1-10.0.0.300", "End IP 10.0.0.300 is invalid");
		assertInvalid("10.0.0.9-10.0.0.9", "End IP 10.0.0.9 is before Start IP 10.0.0.9");
		assertInvalid("10.0.0.0/8/8", "IP Range has the following format");
		assertInvalid("10.0.0.256/8", "Invalid CIDR Network Address");
		assertInvalid("10.0.0.256/255.0.0.0", "Invalid Subnet Network Address");
		assertInvalid("10.0.0.0/33", "CIDR Mask 33 is Invalid");
		assertInvalid("10.0.0.0/255.0.255.0", "Subnet Mask 255.0.255.0 is Invalid");
		assertInvalid("10.0.0.256", "Enter in a valid IP Address 10.0.0.256");
	}

	@Test
	public void validateThrowsValidationException() {
		Validate.validateIP("192.168.1.1");
		Validate.validateIPSet("192.168.1.1-192.168.1.2");
		// Each call must throw ValidationException. The fail after run catches any call that
		// returns instead.
		for (Runnable check : Arrays.<Runnable>asList(() -> Validate.validateIP("192.168.1.300"),
				() -> Validate.validateIP(null), () -> Validate.validateIPSet(null), () -> Validate.notNull(null, "x"),
				() -> Validate.validateType(Runnable.class, "t"), () -> Validate.validateType(Number.class, "t"))) {
			try {
				check.run();
				fail();
			} catch (ValidationException expected) {
			}
		}
		Validate.validateType(String.class, "t");
		// compareNull gives -1 when only the first value is null, and 2 for two equal non-null
		// values.
		assertEquals(-1, Validate.compareNull(null, 1));
		assertEquals(2, Validate.compareNull(1, 1));
		assertFalse(Validate.notEmpty(Collections.emptyList()));
	}

	@Test
	public void datesAndTimeUnits() throws InterruptedException {
		Date march10 = new GregorianCalendar(2024, Calendar.MARCH, 10).getTime();
		// A day back from March 10, 2024. A month on from January 31 clamps to February 29 of the
		// leap year.
		assertEquals(new GregorianCalendar(2024, Calendar.MARCH, 9).getTime(), Dates.compute(march10, Dates.Unit.DAY, -1));
		assertEquals(new GregorianCalendar(2024, Calendar.FEBRUARY, 29).getTime(),
				Dates.getFunction(Dates.Unit.MONTH, 1).apply(new GregorianCalendar(2024, Calendar.JANUARY, 31).getTime()));
		assertTrue(Dates.compute(Dates.Unit.HOUR, 1).after(new Date()));
		// Another thread adds years to the same date while this one takes a day off it. Every
		// result here must stay March 9, so no call's unit or amount may leak into another's. The
		// loop ends early once that thread is done.
		Thread years = new Thread(() -> {
			for (int i = 0; i < 20000; i++) {
				Dates.compute(march10, Dates.Unit.YEAR, 1);
			}
		});
		years.start();
		for (int i = 0; i < 20000 && years.isAlive(); i++) {
			assertEquals("a concurrent compute keeps its own unit and value",
					new GregorianCalendar(2024, Calendar.MARCH, 9).getTime(), Dates.compute(march10, Dates.Unit.DAY, -1));
		}
		years.join();

		assertEquals(TimeUnit.QUARTERS, TimeUnit.fromIntValue(7));
		assertEquals(TimeUnit.MINUTES, TimeUnit.fromIntValue(9));
		// The description is read only with the core bindings loaded and a Faces context running.
		// The finally block stops that context even when the check fails.
		Factory.loadModules(new CoreModule());
		Faces.start("1");
		try {
			assertEquals("Weeks", TimeUnit.WEEKS.getDescription());
		} finally {
			Faces.stop();
		}
	}

	@Test
	public void functionsComposeAndMap() {
		IFunction<String, Integer> length = String::length;
		IFunction<Integer, Integer> twice = i -> i * 2;
		// compose applies its second argument first: "abc" has length 3, which doubled gives 6.
		assertEquals(Integer.valueOf(6), Functions.compose(twice, length).apply("abc"));
		IFunction<String, String> nonEmpty = s -> s.isEmpty() ? null : s;
		// Null results stay in place unless the flag is true. The form that takes a value passes
		// that same 1 to every call.
		assertEquals(Arrays.asList("a", null), Functions.foreach(Arrays.asList("a", ""), nonEmpty));
		assertEquals(Arrays.asList("a"), Functions.foreach(Arrays.asList("a", ""), nonEmpty, true));
		assertEquals(Arrays.asList("a1", "b1"), Functions.foreach(Arrays.asList("a", "b"), 1, (s, n) -> s + n));
		Map<Integer, String> byLength = Functions.map(Arrays.asList("a", "bb"), length);
		assertEquals("bb", byLength.get(2));
	}
}
