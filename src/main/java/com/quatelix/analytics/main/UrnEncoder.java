/*
 * Shortens report keys. A static table, filled once when the class loads, maps each full URN to a
 * short code, and read returns that code while AnalyticsConfig.ENCODE is true. Codes are grouped
 * by first letter: a for app, b for mobile, c for trap and h for health keys, with each category
 * root ending in 0 or 1. Keys missing from the table pass through unchanged, so a new key only
 * needs a new entry here to be shortened.
 */
package com.quatelix.analytics.main;

import java.util.HashMap;

public class UrnEncoder {
    /**
     * Separator constant exposed for other classes; this class does not use it.
     */
    public final static String SPLIT = "=";
    /**
     * Codes must stay unique, or two keys would encode to the same short name. A second put for
     * the same URN keeps only the last code.
     */
    private static HashMap<String, String> mEncodeTable = new HashMap<String, String>();

    static {
        // App category keys. The category root maps to a0, and the per-app traffic keys share the
        // aa prefix.
        mEncodeTable.put("urn:rs:at:diagmon:app", "a0");
        mEncodeTable.put("urn:rs:at:diagmon:app:pkgname", "a1");
        mEncodeTable.put("urn:rs:at:diagmon:app:name", "a2");
        mEncodeTable.put("urn:rs:at:diagmon:app:ver", "a3");
        mEncodeTable.put("urn:rs:at:diagmon:app:install:date", "a7");
        mEncodeTable.put("urn:rs:at:diagmon:app:gprs:send", "aa1");
        mEncodeTable.put("urn:rs:at:diagmon:app:gprs:recv", "aa2");
        mEncodeTable.put("urn:rs:at:diagmon:app:wifi:send", "aa3");
        mEncodeTable.put("urn:rs:at:diagmon:app:wifi:recv", "aa4");
        mEncodeTable.put("urn:rs:at:diagmon:app:use:num", "ab");
        mEncodeTable.put("urn:rs:at:diagmon:app:use:duration", "ac");
        mEncodeTable.put("urn:rs:at:diagmon:app:active:time", "ad1");
        mEncodeTable.put("urn:rs:at:diagmon:app:active:num", "ad2");
        // Mobile category keys. Related values share a prefix, for example the six storage keys
        // bb1 to bb6 and the five cpu keys bl1 to bl5.
        mEncodeTable.put("urn:rs:at:diagmon:mobile", "b0");
        mEncodeTable.put("urn:rs:at:diagmon:mobile:carrier", "b1");
        mEncodeTable.put("urn:rs:at:diagmon:mobile:standard", "b2");
        mEncodeTable.put("urn:rs:at:diagmon:mobile:man", "b3");
        mEncodeTable.put("urn:rs:at:diagmon:mobile:mod", "b4");
        mEncodeTable.put("urn:rs:at:diagmon:mobile:os", "b5");
        mEncodeTable.put("urn:rs:at:diagmon:mobile:os:ver", "b6");
        mEncodeTable.put("urn:rs:at:diagmon:mobile:baseband", "b7");
        mEncodeTable.put("urn:rs:at:diagmon:mobile:devid", "b8");
        mEncodeTable.put("urn:rs:at:diagmon:mobile:siid", "b9");
        mEncodeTable.put("urn:rs:at:diagmon:mobile:resolution", "ba1");
        mEncodeTable.put("urn:rs:at:diagmon:mobile:screensize", "ba2");
        mEncodeTable.put("urn:rs:at:diagmon:mobile:ram:used", "bb1");
        mEncodeTable.put("urn:rs:at:diagmon:mobile:ram:avail", "bb2");
        mEncodeTable.put("urn:rs:at:diagmon:mobile:si:used", "bb3");
        mEncodeTable.put("urn:rs:at:diagmon:mobile:si:avail", "bb4");
        mEncodeTable.put("urn:rs:at:diagmon:mobile:se:used", "bb5");
        mEncodeTable.put("urn:rs:at:diagmon:mobile:se:avail", "bb6");
        mEncodeTable.put("urn:rs:at:diagmon:mobile:wlan:addr", "bc1");
        mEncodeTable.put("urn:rs:at:diagmon:mobile:wlan:ip", "bc2");
        mEncodeTable.put("urn:rs:at:diagmon:mobile:lac", "be1");
        mEncodeTable.put("urn:rs:at:diagmon:mobile:cid", "be2");
        // The key is spelled romaing here, so a lookup with any other spelling is not encoded.
        mEncodeTable.put("urn:rs:at:diagmon:mobile:romaing", "bf");
        mEncodeTable.put("urn:rs:at:diagmon:mobile:rssi", "bh");
        mEncodeTable.put("urn:rs:at:diagmon:mobile:gprs:ip", "bk");
        mEncodeTable.put("urn:rs:at:diagmon:mobile:cpu:name", "bl1");
        mEncodeTable.put("urn:rs:at:diagmon:mobile:cpu:percent", "bl2");
        mEncodeTable.put("urn:rs:at:diagmon:mobile:cpu:max:freq", "bl3");
        mEncodeTable.put("urn:rs:at:diagmon:mobile:cpu:min:freq", "bl4");
        mEncodeTable.put("urn:rs:at:diagmon:mobile:cpu:cur:freq", "bl5");
        mEncodeTable.put("urn:rs:at:diagmon:mobile:battery:level", "bm");
        mEncodeTable.put("urn:rs:at:diagmon:mobile:setting:screen:brightness", "bn1");
        mEncodeTable.put("urn:rs:at:diagmon:mobile:setting:volume:call", "bn2");
        mEncodeTable.put("urn:rs:at:diagmon:mobile:setting:volume:system", "bn3");
        mEncodeTable.put("urn:rs:at:diagmon:mobile:setting:volume:ring", "bn4");
        mEncodeTable.put("urn:rs:at:diagmon:mobile:setting:volume:music", "bn5");
        mEncodeTable.put("urn:rs:at:diagmon:mobile:setting:volume:alarm", "bn6");
        mEncodeTable.put("urn:rs:at:diagmon:mobile:root", "bo");
        mEncodeTable.put("urn:rs:at:diagmon:mobile:wifi:send", "bp1");
        mEncodeTable.put("urn:rs:at:diagmon:mobile:wifi:recv", "bp2");
        mEncodeTable.put("urn:rs:at:diagmon:mobile:gprs:send", "bp3");
        mEncodeTable.put("urn:rs:at:diagmon:mobile:gprs:recv", "bp4");
        mEncodeTable.put("urn:rs:at:diagmon:mobile:calltime:incoming", "bq1");
        mEncodeTable.put("urn:rs:at:diagmon:mobile:calltime:outgoing", "bq2");
        mEncodeTable.put("urn:rs:at:diagmon:mobile:sms:send", "br1");
        mEncodeTable.put("urn:rs:at:diagmon:mobile:sms:recv", "br2");
        mEncodeTable.put("urn:rs:at:diagmon:mobile:mms:send", "br3");
        mEncodeTable.put("urn:rs:at:diagmon:mobile:mms:recv", "br4");
        // Trap keys. Install entries use c0 and its children, and removal entries use c1 and its
        // children. Both share the package name key c00, since neither has its own package key.
        mEncodeTable.put("urn:rs:at:diagmon:trap:app:pkgname", "c00");
        mEncodeTable.put("urn:rs:at:diagmon:trap:install:app", "c0");
        mEncodeTable.put("urn:rs:at:diagmon:trap:install:app:name", "c02");
        mEncodeTable.put("urn:rs:at:diagmon:trap:install:app:ver", "c03");
        mEncodeTable.put("urn:rs:at:diagmon:trap:install:app:install:date", "c07");
        mEncodeTable.put("urn:rs:at:diagmon:trap:rm:app", "c1");
        mEncodeTable.put("urn:rs:at:diagmon:trap:rm:app:name", "c12");
        mEncodeTable.put("urn:rs:at:diagmon:trap:rm:app:ver", "c13");
        mEncodeTable.put("urn:rs:at:diagmon:trap:rm:app:date", "c14");
        // Keys for CATEGORY_HEALTH_BSU and its fields.
        mEncodeTable.put("urn:rs:at:diagmon:health:bsu", "h1");
        mEncodeTable.put("urn:rs:at:diagmon:health:bsu:date", "h11");
        mEncodeTable.put("urn:rs:at:diagmon:health:bsu:level", "h12");
        mEncodeTable.put("urn:rs:at:diagmon:health:bsu:unit", "h13");
        mEncodeTable.put("urn:rs:at:diagmon:health:bsu:type", "h14");
        mEncodeTable.put("urn:rs:at:diagmon:health:bsu:loc", "h15");
    }

    /**
     * Returns the mapped code when one exists, otherwise the key itself. For example,
     * urn:rs:at:diagmon:app:ver gives a3, while urn:rs:at:diagmon:trap, which has no entry, comes
     * back unchanged. A null key also comes back as null, because HashMap.get accepts null.
     */
    public static String read(String key) {
        if (AnalyticsConfig.ENCODE) {
            return mEncodeTable.get(key) != null ? mEncodeTable.get(key) : key;
        } else {
            return key;
        }
    }
}
