/*
 * Holds the single DbUtils client shared by the package's DAOs; setDbClient must run before any
 * DAO class loads, since each one copies the client into its own static field and creates its
 * table through crateTable at load time.
 */
package com.quatelix.ihealth.database;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;

public class DbClientHolder {

    public static DbUtils client;

    public static DbUtils getDbClient() {
        return DbClientHolder.client;

    }

    public static <T> void crateTable(Class<T> clazz) {
        try {
            client.createTableIfNotExist(clazz);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public static void setDbClient(DbUtils dbClient) {
        DbClientHolder.client = dbClient;
    }


}
