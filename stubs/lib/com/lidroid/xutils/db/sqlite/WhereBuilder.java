// Stand-in for xUtils 2 (com.lidroid.xutils), which no registry serves: a WHERE clause whose values go to SQL as
// parameters; "= null" / "!= null" become IS NULL / IS NOT NULL.
package com.lidroid.xutils.db.sqlite;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class WhereBuilder {
    private final StringBuilder sql = new StringBuilder();
    private final List<String> args = new ArrayList<>();

    private WhereBuilder() {
    }

    public static WhereBuilder b(String columnName, String op, Object value) {
        return new WhereBuilder().add(null, columnName, op, value);
    }

    public WhereBuilder and(String columnName, String op, Object value) {
        return add("AND", columnName, op, value);
    }

    public WhereBuilder or(String columnName, String op, Object value) {
        return add("OR", columnName, op, value);
    }

    private WhereBuilder add(String join, String columnName, String op, Object value) {
        if (join != null) sql.append(' ').append(join).append(' ');
        sql.append('"').append(columnName).append('"');
        if (value == null && ("=".equals(op) || "==".equals(op))) {
            sql.append(" IS NULL");
        } else if (value == null && ("!=".equals(op) || "<>".equals(op))) {
            sql.append(" IS NOT NULL");
        } else {
            // Every value becomes a single ? parameter, even for IN or BETWEEN, while xUtils 2
            // inlines values into the SQL and expands a collection or array.
            sql.append(' ').append(op).append(" ?");
            args.add(toSql(value));
        }
        return this;
    }

    /** The value as DbUtils stores it: booleans as 1/0, dates as milliseconds. */
    public static String toSql(Object value) {
        if (value == null) return null;
        if (value instanceof Boolean) return (Boolean) value ? "1" : "0";
        if (value instanceof Date) return String.valueOf(((Date) value).getTime());
        return value.toString();
    }

    public String getSql() {
        return sql.toString();
    }

    public String[] getArgs() {
        return args.toArray(new String[0]);
    }
}
