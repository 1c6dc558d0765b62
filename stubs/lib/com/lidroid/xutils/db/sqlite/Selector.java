// Stand-in for xUtils 2 (com.lidroid.xutils), which no registry serves: a query on the table of one class, with
// optional selected expressions (for findDbModelFirst) and a WHERE clause built with parameters.
package com.lidroid.xutils.db.sqlite;

public class Selector {
    private final Class<?> entityType;
    private String[] columns;
    private WhereBuilder where;

    private Selector(Class<?> entityType) {
        this.entityType = entityType;
    }

    public static Selector from(Class<?> entityType) {
        return new Selector(entityType);
    }

    /**
     * Returns this Selector, where xUtils 2 returns a separate DbModelSelector; here the columns
     * only change the SELECT list that toSql builds.
     */
    public Selector select(String... columnExpressions) {
        columns = columnExpressions;
        return this;
    }

    public Selector where(String columnName, String op, Object value) {
        where = WhereBuilder.b(columnName, op, value);
        return this;
    }

    public Selector and(String columnName, String op, Object value) {
        if (where == null) return where(columnName, op, value);
        where.and(columnName, op, value);
        return this;
    }

    public Selector or(String columnName, String op, Object value) {
        if (where == null) return where(columnName, op, value);
        where.or(columnName, op, value);
        return this;
    }

    public Class<?> getEntityType() {
        return entityType;
    }

    /** The SELECT statement on table, limited to limit rows when limit > 0. */
    public String toSql(String table, int limit) {
        StringBuilder sb = new StringBuilder("SELECT ");
        if (columns == null || columns.length == 0) {
            sb.append('*');
        } else {
            for (int i = 0; i < columns.length; i++) sb.append(i > 0 ? ", " : "").append(columns[i]);
        }
        sb.append(" FROM \"").append(table).append('"');
        if (where != null) sb.append(" WHERE ").append(where.getSql());
        if (limit > 0) sb.append(" LIMIT ").append(limit);
        return sb.toString();
    }

    public String[] getArgs() {
        return where == null ? new String[0] : where.getArgs();
    }
}
