/*
 * Only ASCII letters and digits survive the filter, so "a-b 1" becomes "ab1".
 */
package com.quatelix.ihealth.utils;

/**
 * String helpers.
 */
public class StringUtil {

    /** Keeps only the letters and digits of str. */
    public static String stringFilter(String str) {
        return str.replaceAll("[^0-9a-zA-Z]", "");
    }
}
