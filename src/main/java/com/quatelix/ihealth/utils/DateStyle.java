/*
 * Each constant carries the SimpleDateFormat pattern that getValue returns; the constant names are
 * labels only and are not the patterns themselves.
 */
package com.quatelix.ihealth.utils;

/**
 * Date patterns used by DateUtil. yyyyMMdd and yyyyMM are the server's statday forms; the _EN ones
 * are the short labels of the charts.
 */
public enum DateStyle {

    yyyyMMdd("yyyy-MM-dd"),
    yyyyMM("yyyy-MM"),
    MM_DD_EN("MM/dd"),
    YYYY_MM_EN("yyyy/MM");

    private final String value;

    DateStyle(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
