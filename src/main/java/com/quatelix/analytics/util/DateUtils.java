/*
 * Formats epoch milliseconds as "yyyy-MM-dd HH:mm:ss" in the default time zone. A new formatter is
 * made per call because SimpleDateFormat holds mutable state.
 */
package com.quatelix.analytics.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {
    public static String formatDate(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(time));
    }
}
