package com.obviro.nvcore.common;

import com.obviro.common.binder.Factory;
import com.obviro.nvcore.msg.IMessages;

public enum TimeUnit {
	
	/**
	 * fromIntValue maps these codes back to constants, so each code must stay unique.
	 */
	SECONDS(1), MINUTES(2), HOURS(3), DAYS(4), WEEKS(5), MONTHS(6), QUARTERS(7), YEARS(8); 
    /** Message category for unit descriptions. */
    private final static String MSG_CAT = "common.util.TimeUnit";

    public int intValue() { return value; }
    
    /**
     * Translates the given <i>int</i> value to an enumerated structure object.
     * @param value an <i>int</i> value of a time unit. 
     * @return the matching <code>TimeUnit</code>, or MINUTES if none matches.
     */
    public static TimeUnit fromIntValue(int value) {
        // Unknown codes, such as 0 or 9, fall back to MINUTES instead of failing.
        for(TimeUnit u : values()) { 
            if (u.intValue() == value)
                return u;
        }
        
        // default
        return MINUTES; 
    }
    
    /**
     * Looks up text in category common.util.TimeUnit, keyed by the int code, not by the constant
     * name.
     */
    public String getDescription() {
        return Factory.getInstance(IMessages.class).get(MSG_CAT, this.value);
    }
    
    // The value of the enum instance.
    private final int value;

    private TimeUnit(int value) { this.value = value; }
}
