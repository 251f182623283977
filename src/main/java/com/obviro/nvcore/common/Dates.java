package com.obviro.nvcore.common;

import com.obviro.nvcore.function.IFunction;

import java.util.Calendar;
import java.util.Date;

public class Dates {

	private static DateFunction df;

	/**
	 * Calendar unit of measurements.
	 *
	 */
	public enum Unit {
		DAY(Calendar.DATE), HOUR(Calendar.HOUR), MINUTE(Calendar.MINUTE), MONTH(Calendar.MONTH), SECOND(
				Calendar.SECOND), YEAR(Calendar.YEAR);

		final int unit;

		private Unit(int unit) {
			this.unit = unit;
		}

		int toCalendarUnit() {
			return unit;
		}
	}

	public static synchronized Date compute(Unit unit, int value) {
		return func().set(unit, value).apply();
	}

	public static synchronized Date compute(Date fromDate, Unit unit, int value) {
		return func().set(unit, value).apply(fromDate);
	}

	/**
	 * Returns a new function of its own, unlike the one that compute shares.
	 */
	public static DateFunction getFunction(Unit unit, int value) {
		return new DateFunction(unit, value);
	}

	/**
	 * Every compute call reuses this one lazily created DateFunction and overwrites its unit and
	 * value, so both compute methods are synchronized.
	 */
	private static DateFunction func() {
		if (df == null) {
			df = new DateFunction();
		}
		return df;
	}

	/**
	 * Implementation of adding arithmetic operations upon date.
	 *
	 */
	public static class DateFunction implements IFunction<Date, Date> {

		Unit unit;
		int value;

		DateFunction() {
		}

		public DateFunction(Unit unit, int value) {
			this.unit = unit;
			this.value = value;
		}

		public DateFunction set(Unit unit, int value) {
			this.unit = unit;
			this.value = value;
			return this;
		}

		public Date apply() {
			return apply(null);
		}

		/**
		 * A null from means now. Example: DAY -1 from 10 March gives 9 March; MONTH 1 from 31
		 * January lands on the last day of February.
		 */
		@Override
		public Date apply(Date from) {
			Calendar cal = Calendar.getInstance();

			if (from != null) {
				cal.setTime(from);
			}

			// add value into Unit
			cal.add(unit.toCalendarUnit(), value);

			return cal.getTime();
		}
	}
}
