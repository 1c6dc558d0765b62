/*
 * Parses and formats with the pattern of a DateStyle in Locale.CHINA. It also maps a date string
 * to a Week constant that carries a short Chinese label. Every method returns null when the text
 * cannot be parsed, so callers must check for null.
 */
package com.quatelix.ihealth.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Conversions between the date strings of the server and the labels shown.
 */
public class DateUtil {

    /**
     * Declared in Calendar order starting on Sunday, which the index in getWeek depends on.
     */
    public enum Week {
        SUNDAY("周日"), MONDAY("周一"), TUESDAY("周二"), WEDNESDAY("周三"), THURSDAY("周四"), FRIDAY("周五"),
        SATURDAY("周六");

        private final String chineseName;

        Week(String chineseName) {
            this.chineseName = chineseName;
        }

        public String getChineseName() {
            return chineseName;
        }
    }

    /** The date, or null when the text does not match the style. */
    public static Date StringToDate(String date, DateStyle style) {
        if (date == null || style == null) {
            return null;
        }
        try {
            // A new formatter is made on each call because SimpleDateFormat is not thread-safe. It
            // is lenient by default and parses only a leading match, so "2016-13-01" becomes
            // 2017-01-01 and trailing text is ignored.
            return new SimpleDateFormat(style.getValue(), Locale.CHINA).parse(date);
        } catch (ParseException e) {
            return null;
        }
    }

    /** The date in the other style, or null when it does not match the first. */
    public static String StringToString(String date, DateStyle from, DateStyle to) {
        Date d = StringToDate(date, from);
        // Parsing and formatting both use the default time zone, so the calendar day is kept:
        // "2016-05-01" in yyyyMMdd becomes "05/01" in MM_DD_EN.
        return d == null ? null : new SimpleDateFormat(to.getValue(), Locale.CHINA).format(d);
    }

    /** The weekday of the date, or null when it does not match the style. */
    public static Week getWeek(String date, DateStyle style) {
        Date d = StringToDate(date, style);
        if (d == null) {
            return null;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(d);
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday); subtracting SUNDAY gives indexes 0 to
        // 6, so a Wednesday gives 4 − 1 = 3, which is WEDNESDAY.
        return Week.values()[calendar.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY];
    }
}
