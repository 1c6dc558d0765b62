/*
 * Formats epoch-millisecond text in the default time zone; non-numeric text makes parseLong throw.
 */
package com.calnenex.data;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateFormatter {
    /** Milliseconds since the epoch, as text, to "yyyy-MM-dd HH:mm:ss". */
    public static String format(String millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(Long.parseLong(millis)));
    }
}
