/*
 * Serializable pair of a length and a TimeUnit; create is a static shorthand for the constructor
 * and both fields stay changeable through setters, e.g. create(3, TimeUnit.DAYS) means three days.
 */
package com.obviro.nvcore.common;

import java.io.Serializable;

public class TimeDuration implements Serializable {

	private static final long serialVersionUID = -1410556252038181366L;

	private TimeUnit unit;

	private long duration;

	public TimeDuration(long duration, TimeUnit unit) {
		this.duration = duration;
		this.unit = unit;
	}

	public static TimeDuration create(long duration, TimeUnit unit) {
		return new TimeDuration(duration, unit);
	}

	public void setUnit(TimeUnit unit) {
		this.unit = unit;
	}

	public void setDuration(long duration) {
		this.duration = duration;
	}

	/**
	 * @return the unit
	 */
	public TimeUnit getUnit() {
		return unit;
	}

	/**
	 * @return the duration
	 */
	public long getDuration() {
		return duration;
	}
}
