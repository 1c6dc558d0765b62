/*
 * Keeps pending report payloads in an SQLite table of json text, target URL and save time, as one
 * process-wide instance that init must create before getInstance returns anything but null. Each
 * operation opens a database from the helper, works under the static lock mSyncDB (most also under
 * the instance monitor), and closes it in finally, so no connection is held between calls. insert
 * upserts by exact json text and stamps the current time. getHistoryDataRecord returns rows newer
 * than the configured validity window, newest first, then purges the older rows. Exceptions are
 * caught without being rethrown, so a failed operation shows only as no change or a shorter list.
 */
package com.quatelix.analytics.report;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;

import com.quatelix.analytics.main.AnalyticsConfig;

import java.util.ArrayList;
import java.util.List;

public class CategoryDataJsonDb {

    private static final String TABLE_NAME = "report";

    public static final String COLUM_JSON = "json";

    public static final String COLUM_URL = "url";

    public static final String COLUM_DATE = "report_date";

    private static final String DB_NAME = "report.db";

    private DbHelper dbHelper;

    /**
     * Static lock shared by every database operation; clear takes only this lock, so it is what
     * orders clear against the other calls.
     */
    private static Object mSyncDB = new Object();

    private CategoryDataJsonDb(Context context){
        dbHelper = new DbHelper(context);
    }

    private static final String TAG = "RsCategoryDataJsonDB";

    private static CategoryDataJsonDb INSTANCE = null;

    /**
     * Returns null until init has run once.
     */
    public static CategoryDataJsonDb getInstance() {
        return INSTANCE;
    }

    /**
     * Synchronized on the class so concurrent first calls build a single instance; later calls,
     * even with another context, change nothing.
     */
    public static synchronized void init(Context context) {
        if (INSTANCE == null) {

            INSTANCE = new CategoryDataJsonDb(context);
        }
    }

    /**
     * A null record is ignored. The timestamp is always the current time, so saving a payload that
     * is already stored resets its expiry instead of adding a row.
     */
    public synchronized void insert(ReportRecord record) {

        if (record == null) {
            return;
        }

        Cursor cursor = null;
        SQLiteDatabase db = null;
        boolean exist = false;

        try {

            synchronized (mSyncDB) {
                cursor = null;
                db = dbHelper.getWritableDatabase();

                // an existing row with the same json is updated instead of duplicated
                cursor = db.query(TABLE_NAME, null,
                        COLUM_JSON + "=?",
                        new String[] { record.json }, null, null, null);
                // A null cursor or an empty result both mean no row matches, so the record is
                // inserted.
                if (cursor != null && cursor.moveToFirst()) {
                    exist = true;
                }
                ContentValues values = new ContentValues();
                values.put(COLUM_JSON, record.json);
                values.put(COLUM_URL, record.url);
                values.put(COLUM_DATE, System.currentTimeMillis());

                if (exist) {
                    // Updates url and date on every row whose json matches, not only the first one
                    // found.
                    db.update(TABLE_NAME, values, COLUM_JSON + "=?",
                            new String[] { record.json });
                } else {

                    db.insert(TABLE_NAME, null, values);
                }
            }

        } catch (Exception e) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                db.close();
            }
        }
    }

    /**
     * Removes every row whose json equals the argument, in one statement.
     */
    public synchronized void delete(String json) {

        SQLiteDatabase db = null;

        synchronized (mSyncDB) {
            try {
                db = dbHelper.getWritableDatabase();
                db.delete(TABLE_NAME, COLUM_JSON + " = ?",
                        new String[] { json });

            } catch (Exception e) {
            } finally {
                if (db != null) {
                    db.close();
                }
            }
        }
    }

    public void clear() {

        SQLiteDatabase db = null;

        synchronized (mSyncDB) {
            try {
                db = dbHelper.getWritableDatabase();
                db.delete(TABLE_NAME, null, null);

            } catch (Exception e) {
            } finally {
                if (db != null) {
                    db.close();
                }
            }
        }
    }

    /**
     * Cutoff example: with now at 1,000,000 ms and a validity time of 600,000 ms, rows dated
     * before 400,000 are deleted.
     */
    private synchronized void deleteExpiredRecords() {
        SQLiteDatabase db = null;

        synchronized (mSyncDB) {
            try {
                db = dbHelper.getWritableDatabase();
                db.delete(TABLE_NAME, COLUM_DATE + "<?",
                        new String[] { String.valueOf(System.currentTimeMillis() - AnalyticsConfig.getHistoryDataValidTime()) });

            } catch (Exception e) {
            } finally {
                if (db != null) {
                    db.close();
                }
            }
        }

    }



    /**
     * Never returns null; any exception leaves the list with whatever rows were read before it.
     */
    public synchronized List<ReportRecord> getHistoryDataRecord() {

        Cursor cursor = null;
        SQLiteDatabase db = null;

        List<ReportRecord> list = new ArrayList<ReportRecord>();
        try {
            synchronized (mSyncDB) {
                db = dbHelper.getReadableDatabase();

                long time = System.currentTimeMillis() - AnalyticsConfig.getHistoryDataValidTime();

                // Only json and url are selected, so the loop reads them at indexes 0 and 1.
                cursor = db.query(TABLE_NAME, new String[] { COLUM_JSON,
                                COLUM_URL }, COLUM_DATE + ">?",
                        new String[] { String.valueOf(time) }, null, null,
                        COLUM_DATE + " DESC");

                int count = cursor.getCount();

                if (count > 0) {
                    cursor.moveToFirst();
                    for (int i = 0; i < count; i++) {
                        ReportRecord record = new ReportRecord();
                        record.json = cursor.getString(0);
                        record.url = cursor.getString(1);
                        list.add(record);
                        cursor.moveToNext();
                    }
                }

            }

        } catch (Exception e) {

        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                db.close();
            }
        }

        // Runs after this read has closed its connection; it opens its own and takes mSyncDB
        // again, so expired rows disappear only after the caller's list is built.
        deleteExpiredRecords();
        return list;
    }



    /**
     * Schema version 1: an autoincrement _ID plus the three text and time columns, with
     * report_date holding milliseconds from System.currentTimeMillis.
     */
    class DbHelper extends SQLiteOpenHelper {


        public DbHelper(Context context) {
            super(context, DB_NAME, null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE "
                    + TABLE_NAME
                    + " ("
                    + BaseColumns._ID
                    + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + COLUM_JSON
                    + " TEXT,"
                    + COLUM_URL
                    + " TEXT,"
                    + COLUM_DATE
                    + " LONG)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        }

    }
}
