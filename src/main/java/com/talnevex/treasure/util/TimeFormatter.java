package com.talnevex.treasure.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formats the times of messages and notifications.
 */
public class TimeFormatter {

    public static final String DATE_PATTERN = "yyyy-MM-dd";
    private static final String DATE_TIME_PATTERN = "yyyy-MM-dd HH:mm";

    private TimeFormatter() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * A time in milliseconds as date and minute.
     */
    public static String format(long millis) {
        // SimpleDateFormat is not thread-safe, so each call builds its own. Uses the default time
        // zone.
        return new SimpleDateFormat(DATE_TIME_PATTERN, Locale.getDefault()).format(new Date(millis));
    }

    /**
     * A time in seconds, as the server sends it, in the given pattern.
     */
    public static String format(long seconds, String pattern) {
        // Multiplying by 1000L keeps the math in long. For example, 1500000000 s becomes
        // 1500000000000 ms, which is past the int range.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(seconds * 1000L));
    }
}
