package com.calnenex.osdk.net.request;

import java.lang.reflect.Field;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A form posted to the vendor API: its public String fields, under their own names, to path().
 */
public abstract class ApiRequest {
    public abstract String path();

    public Map<String, String> params() {
        Map<String, String> map = new LinkedHashMap<String, String>();
        for (Field f : getClass().getFields()) {
            try {
                Object v = f.get(this);
                if (v instanceof String) {
                    map.put(f.getName(), (String) v);
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        return map;
    }
}
