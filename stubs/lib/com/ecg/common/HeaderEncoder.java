/* Stands in for the USB ECG vendor SDK's record-header encoder: key=value lines, sorted, UTF-8. */
package com.ecg.common;

import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class HeaderEncoder {
    public static byte[] encode(HashMap map) {
        StringBuilder sb = new StringBuilder();
        for (Object o : new TreeMap<Object, Object>(map).entrySet()) {
            Map.Entry e = (Map.Entry) o;
            sb.append(e.getKey()).append('=').append(e.getValue()).append('\n');
        }
        return sb.toString().getBytes(Charset.forName("UTF-8"));
    }
}
