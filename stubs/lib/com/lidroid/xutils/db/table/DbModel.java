// Stand-in for xUtils 2 (com.lidroid.xutils), which no registry serves: one result row by column name
// (e.g. "sum(stepValue)"), as text that the getters convert.
package com.lidroid.xutils.db.table;

import java.util.HashMap;
import java.util.Map;

public class DbModel {
    private final Map<String, String> values = new HashMap<>();

    public void add(String columnName, String value) {
        values.put(columnName, value);
    }

    public String getString(String columnName) {
        return values.get(columnName);
    }

    public int getInt(String columnName) {
        return (int) getLong(columnName);
    }

    public long getLong(String columnName) {
        String v = values.get(columnName);
        try {
            return Long.parseLong(v);
        } catch (NumberFormatException e) {
            // Decimal text such as "12.7" is truncated to 12 here, while xUtils 2 parses with
            // Long.valueOf and throws.
            return (long) Double.parseDouble(v);
        }
    }

    public float getFloat(String columnName) {
        return Float.parseFloat(values.get(columnName));
    }
}
