// Stand-in for xUtils 2 (com.lidroid.xutils), which no registry serves: a small object store over
// android.database.sqlite. One instance per database name; a table per class named from the class name ('.' -> '_'),
// a column per field of a storable type, the @Id field (else a field "id") as primary key, auto-incremented when
// it is an int or long. Values always go to SQL as parameters.
package com.lidroid.xutils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.db.table.DbModel;
import com.lidroid.xutils.exception.DbException;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DbUtils {
    private static final Map<String, DbUtils> INSTANCES = new HashMap<>();
    private static final Map<Class<?>, Table> TABLES = new HashMap<>();

    private final SQLiteDatabase database;

    public interface DbUpgradeListener {
        void onUpgrade(DbUtils db, int oldVersion, int newVersion);
    }

    public static class DaoConfig {
        private final Context context;
        private String dbName = "xUtils.db";
        private int dbVersion = 1;
        private String dbDir;
        private DbUpgradeListener dbUpgradeListener;

        public DaoConfig(Context context) {
            this.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
        }

        public void setDbName(String dbName) {
            this.dbName = dbName;
        }

        public void setDbVersion(int dbVersion) {
            this.dbVersion = dbVersion;
        }

        public void setDbDir(String dbDir) {
            this.dbDir = dbDir;
        }

        public void setDbUpgradeListener(DbUpgradeListener dbUpgradeListener) {
            this.dbUpgradeListener = dbUpgradeListener;
        }
    }

    private DbUtils(SQLiteDatabase database) {
        this.database = database;
    }

    /** The instance of the default database "xUtils.db", version 1. */
    public static DbUtils create(Context context) {
        return create(new DaoConfig(context));
    }

    /** The instance of config's database name; the first config of a name opens it and runs any upgrade. */
    public static synchronized DbUtils create(DaoConfig config) {
        DbUtils db = INSTANCES.get(config.dbName);
        if (db != null) return db;
        SQLiteDatabase sqlite = config.dbDir == null
                ? config.context.openOrCreateDatabase(config.dbName, Context.MODE_PRIVATE, null)
                : SQLiteDatabase.openOrCreateDatabase(mkdirs(new File(config.dbDir, config.dbName)), null);
        db = new DbUtils(sqlite);
        INSTANCES.put(config.dbName, db);
        int oldVersion = sqlite.getVersion();
        if (oldVersion != config.dbVersion) {
            if (oldVersion != 0 && config.dbUpgradeListener != null) {
                config.dbUpgradeListener.onUpgrade(db, oldVersion, config.dbVersion);
            }
            sqlite.setVersion(config.dbVersion);
        }
        return db;
    }

    private static File mkdirs(File file) {
        file.getParentFile().mkdirs();
        return file;
    }

    public void createTableIfNotExist(Class<?> entityType) throws DbException {
        Table t = table(entityType);
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"").append(t.name).append("\" (");
        for (int i = 0; i < t.columns.size(); i++) {
            Field f = t.columns.get(i);
            sql.append(i > 0 ? ", \"" : "\"").append(f.getName()).append("\" ").append(sqlType(f.getType()));
            if (f == t.id) sql.append(t.autoIncrement ? " PRIMARY KEY AUTOINCREMENT" : " PRIMARY KEY");
        }
        exec(sql.append(')').toString());
    }

    public void dropTable(Class<?> entityType) throws DbException {
        exec("DROP TABLE IF EXISTS \"" + table(entityType).name + "\"");
    }

    public void save(Object entity) throws DbException {
        Table t = table(entity.getClass());
        createTableIfNotExist(entity.getClass());
        ContentValues values = t.values(entity, null);
        if (t.autoIncrement && isZero(t.get(t.id, entity))) values.remove(t.id.getName());
        try {
            long rowId = database.insertOrThrow("\"" + t.name + "\"", null, values);
            if (t.autoIncrement && isZero(t.get(t.id, entity))) {
                t.id.set(entity, t.id.getType() == int.class || t.id.getType() == Integer.class
                        ? (Object) (int) rowId : (Object) rowId);
            }
        } catch (Exception e) {
            throw new DbException(e);
        }
    }

    public void saveAll(List<?> entities) throws DbException {
        if (entities == null || entities.isEmpty()) return;
        database.beginTransaction();
        try {
            for (Object e : entities) save(e);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /** Updates the row of entity's id; with column names, only those columns. */
    public void update(Object entity, String... updateColumnNames) throws DbException {
        Table t = table(entity.getClass());
        update(entity, t.idWhere(t.get(t.id, entity)), updateColumnNames);
    }

    /** Updates the rows matching where with entity's values (never its id); with column names, only those. */
    public void update(Object entity, WhereBuilder where, String... updateColumnNames) throws DbException {
        Table t = table(entity.getClass());
        if (!tableExists(t)) return;
        ContentValues values = t.values(entity, updateColumnNames);
        values.remove(t.id.getName());
        if (values.size() == 0) return;
        try {
            database.update("\"" + t.name + "\"", values, where == null ? null : where.getSql(),
                    where == null ? null : where.getArgs());
        } catch (Exception e) {
            throw new DbException(e);
        }
    }

    public void updateAll(List<?> entities, String... updateColumnNames) throws DbException {
        if (entities == null || entities.isEmpty()) return;
        database.beginTransaction();
        try {
            for (Object e : entities) update(e, updateColumnNames);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    public void delete(Object entity) throws DbException {
        Table t = table(entity.getClass());
        delete(entity.getClass(), t.idWhere(t.get(t.id, entity)));
    }

    public void deleteById(Class<?> entityType, Object idValue) throws DbException {
        delete(entityType, table(entityType).idWhere(idValue));
    }

    public void delete(Class<?> entityType, WhereBuilder where) throws DbException {
        Table t = table(entityType);
        if (!tableExists(t)) return;
        try {
            database.delete("\"" + t.name + "\"", where == null ? null : where.getSql(),
                    where == null ? null : where.getArgs());
        } catch (Exception e) {
            throw new DbException(e);
        }
    }

    public void deleteAll(List<?> entities) throws DbException {
        if (entities == null || entities.isEmpty()) return;
        database.beginTransaction();
        try {
            for (Object e : entities) delete(e);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    public void deleteAll(Class<?> entityType) throws DbException {
        delete(entityType, null);
    }

    public <T> T findById(Class<T> entityType, Object idValue) throws DbException {
        Table t = table(entityType);
        if (idValue == null || !tableExists(t)) return null;
        List<T> list = query(entityType, "SELECT * FROM \"" + t.name + "\" WHERE " + t.idWhere(idValue).getSql()
                + " LIMIT 1", t.idWhere(idValue).getArgs());
        return list.isEmpty() ? null : list.get(0);
    }

    @SuppressWarnings("unchecked")
    public <T> T findFirst(Selector selector) throws DbException {
        Table t = table(selector.getEntityType());
        if (!tableExists(t)) return null;
        List<Object> list = query((Class<Object>) selector.getEntityType(), selector.toSql(t.name, 1), selector.getArgs());
        return list.isEmpty() ? null : (T) list.get(0);
    }

    @SuppressWarnings("unchecked")
    public <T> List<T> findAll(Selector selector) throws DbException {
        Table t = table(selector.getEntityType());
        if (!tableExists(t)) return null;
        return (List<T>) query((Class<Object>) selector.getEntityType(), selector.toSql(t.name, 0), selector.getArgs());
    }

    public <T> List<T> findAll(Class<T> entityType) throws DbException {
        return findAll(Selector.from(entityType));
    }

    public DbModel findDbModelFirst(Selector selector) throws DbException {
        Table t = table(selector.getEntityType());
        if (!tableExists(t)) return null;
        Cursor c = execQuery(selector.toSql(t.name, 1), selector.getArgs());
        try {
            if (!c.moveToFirst()) return null;
            DbModel model = new DbModel();
            for (int i = 0; i < c.getColumnCount(); i++) model.add(c.getColumnName(i), c.getString(i));
            return model;
        } finally {
            c.close();
        }
    }

    public long count(Class<?> entityType) throws DbException {
        Table t = table(entityType);
        if (!tableExists(t)) return 0;
        Cursor c = execQuery("SELECT COUNT(*) FROM \"" + t.name + "\"", null);
        try {
            return c.moveToFirst() ? c.getLong(0) : 0;
        } finally {
            c.close();
        }
    }

    public Cursor execQuery(String sql) throws DbException {
        return execQuery(sql, null);
    }

    private Cursor execQuery(String sql, String[] args) throws DbException {
        try {
            return database.rawQuery(sql, args);
        } catch (Exception e) {
            throw new DbException(e);
        }
    }

    private void exec(String sql) throws DbException {
        try {
            database.execSQL(sql);
        } catch (Exception e) {
            throw new DbException(e);
        }
    }

    private boolean tableExists(Table t) throws DbException {
        Cursor c = execQuery("SELECT COUNT(*) FROM sqlite_master WHERE type = 'table' AND name = ?", new String[]{t.name});
        try {
            return c.moveToFirst() && c.getInt(0) > 0;
        } finally {
            c.close();
        }
    }

    private <T> List<T> query(Class<T> entityType, String sql, String[] args) throws DbException {
        Table t = table(entityType);
        Cursor c = execQuery(sql, args);
        try {
            List<T> list = new ArrayList<>();
            while (c.moveToNext()) list.add(t.<T>read(c));
            return list;
        } catch (Exception e) {
            throw e instanceof DbException ? (DbException) e : new DbException(e);
        } finally {
            c.close();
        }
    }

    private static boolean isZero(Object id) {
        return id == null || ((Number) id).longValue() == 0;
    }

    private static boolean storable(Class<?> type) {
        return type.isPrimitive() || type == String.class || type == byte[].class || Date.class.isAssignableFrom(type)
                || Number.class.isAssignableFrom(type) || type == Boolean.class || type == Character.class;
    }

    private static String sqlType(Class<?> type) {
        if (type == float.class || type == double.class || type == Float.class || type == Double.class) return "REAL";
        if (type == String.class || type == char.class || type == Character.class) return "TEXT";
        if (type == byte[].class) return "BLOB";
        return "INTEGER";
    }

    private static synchronized Table table(Class<?> type) throws DbException {
        Table t = TABLES.get(type);
        if (t == null) {
            t = new Table(type);
            TABLES.put(type, t);
        }
        return t;
    }

    /** The mapping of one class to its table. */
    private static class Table {
        final Class<?> type;
        final String name;
        final List<Field> columns = new ArrayList<>();
        Field id;
        final boolean autoIncrement;

        Table(Class<?> type) throws DbException {
            this.type = type;
            this.name = type.getName().replace('.', '_');
            for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    int m = f.getModifiers();
                    if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isSynthetic() || !storable(f.getType())) continue;
                    f.setAccessible(true);
                    columns.add(f);
                    if (f.isAnnotationPresent(Id.class)) id = f;
                }
            }
            if (id == null) {
                for (Field f : columns) if (f.getName().equals("id") || f.getName().equals("_id")) id = f;
            }
            if (id == null) throw new DbException("no id field in " + type.getName());
            Class<?> it = id.getType();
            autoIncrement = it == int.class || it == Integer.class || it == long.class || it == Long.class;
        }

        WhereBuilder idWhere(Object idValue) throws DbException {
            if (idValue == null) throw new DbException("id of " + type.getName() + " is null");
            return WhereBuilder.b(id.getName(), "=", idValue);
        }

        Object get(Field f, Object entity) throws DbException {
            try {
                return f.get(entity);
            } catch (IllegalAccessException e) {
                throw new DbException(e);
            }
        }

        ContentValues values(Object entity, String[] only) throws DbException {
            ContentValues values = new ContentValues();
            for (Field f : columns) {
                if (only != null && only.length > 0 && !contains(only, f.getName())) continue;
                Object v = get(f, entity);
                String k = f.getName();
                if (v == null) values.putNull(k);
                else if (v instanceof byte[]) values.put(k, (byte[]) v);
                else if (v instanceof Boolean) values.put(k, (Boolean) v ? 1 : 0);
                else if (v instanceof Date) values.put(k, ((Date) v).getTime());
                else if (v instanceof Double || v instanceof Float) values.put(k, ((Number) v).doubleValue());
                else if (v instanceof Number) values.put(k, ((Number) v).longValue());
                else values.put(k, v.toString());
            }
            return values;
        }

        private static boolean contains(String[] names, String name) {
            for (String n : names) if (n.equals(name)) return true;
            return false;
        }

        @SuppressWarnings("unchecked")
        <T> T read(Cursor c) throws Exception {
            Constructor<?> ctor = type.getDeclaredConstructor();
            ctor.setAccessible(true);
            Object entity = ctor.newInstance();
            for (Field f : columns) {
                int i = c.getColumnIndex(f.getName());
                if (i < 0) continue;
                Class<?> ft = f.getType();
                if (c.isNull(i)) {
                    if (!ft.isPrimitive()) f.set(entity, null);
                } else if (ft == String.class) f.set(entity, c.getString(i));
                else if (ft == int.class || ft == Integer.class) f.set(entity, c.getInt(i));
                else if (ft == long.class || ft == Long.class) f.set(entity, c.getLong(i));
                else if (ft == short.class || ft == Short.class) f.set(entity, c.getShort(i));
                else if (ft == byte.class || ft == Byte.class) f.set(entity, (byte) c.getInt(i));
                else if (ft == float.class || ft == Float.class) f.set(entity, c.getFloat(i));
                else if (ft == double.class || ft == Double.class) f.set(entity, c.getDouble(i));
                else if (ft == boolean.class || ft == Boolean.class) f.set(entity, c.getInt(i) != 0);
                else if (ft == char.class || ft == Character.class) f.set(entity, c.getString(i).charAt(0));
                else if (ft == byte[].class) f.set(entity, c.getBlob(i));
                else if (Date.class.isAssignableFrom(ft)) f.set(entity, ft.getConstructor(long.class).newInstance(c.getLong(i)));
            }
            return (T) entity;
        }
    }
}
