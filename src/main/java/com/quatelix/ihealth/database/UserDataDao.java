/*
 * Stores user profile records (UserData) in the shared database, keyed by user id, and reports
 * whether the user currently held in AppPreferences has a stored row. The table is created at
 * class load, so DbClientHolder must already hold a client.
 */
package com.quatelix.ihealth.database;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;
import com.quatelix.ihealth.model.rs.UserData;
import com.quatelix.ihealth.utils.AppPreferences;

public class UserDataDao {

    static {
        DbClientHolder.crateTable(UserData.class);
    }

    private static DbUtils mDbUtils = DbClientHolder.getDbClient();

    public static UserData findById(Class<UserData> clazz, String userid) {
        UserData userData = null;
        try {
            // Catches any Exception, not only DbException, so every failure gives null.
            userData = mDbUtils.findById(clazz, userid);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return userData;
    }


    public static boolean isExistCurrentUser() {
        boolean flag = false;
        try {
            // False both when no row exists and when the query fails.
            flag = mDbUtils.findById(UserData.class, AppPreferences.getUserId()) != null;
        } catch (DbException e) {
            e.printStackTrace();
        }
        return flag;
    }

    public static void update(UserData userData) {
        try {
            // Changes the row matching userData's primary key; callers can use isExistCurrentUser
            // to choose between this and save.
            mDbUtils.update(userData);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public static void save(UserData userData) {
        try {
            // Inserts a new row rather than updating one.
            mDbUtils.save(userData);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

}
