/*
 * Gzips a string's UTF-8 bytes and returns the compressed bytes as a String, with one char per
 * byte. A null input, or any failure during compression, yields null.
 */
package com.quatelix.analytics.util;

import java.io.ByteArrayOutputStream;
import java.util.zip.GZIPOutputStream;

/**
 * Gzips the packet; the compressed bytes come back one byte per char (ISO-8859-1), so the
 * collector reverses it as UTF-8 decode, ISO-8859-1 encode, gunzip.
 */
public class Compressor {
    public static String compress(String str) {
        if (str == null) {
            return null;
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            GZIPOutputStream gzip = new GZIPOutputStream(out);
            gzip.write(str.getBytes("UTF-8"));
            // Closing finishes the gzip stream and writes its trailer, so out must only be read
            // after this.
            gzip.close();
            // ISO-8859-1 maps each byte 0–255 to the char of the same value, for example byte 0xFF
            // to U+00FF, so no byte is lost in the String.
            return out.toString("ISO-8859-1");
        } catch (Exception e) {
            return null;
        }
    }
}
