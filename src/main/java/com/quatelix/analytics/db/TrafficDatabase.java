package com.quatelix.analytics.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.quatelix.analytics.entity.RsAppTrafficEntity;

import java.util.ArrayList;

/**
 * SQLite mirror of AppTrafficManager's list (traffic.db, table traffic).
 */
public class TrafficDatabase extends SQLiteOpenHelper {
    private static final String TABLE = "traffic";
    private static TrafficDatabase INSTANCE;

    private TrafficDatabase(Context context) {
        super(context, "traffic.db", null, 1);
    }

    public static synchronized void createInstance(Context context) {
        if (INSTANCE == null) {
            INSTANCE = new TrafficDatabase(context.getApplicationContext());
        }
    }

    public static TrafficDatabase getInstance() {
        return INSTANCE;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, pkg TEXT,"
                + " gprs_send LONG, gprs_recv LONG, wifi_send LONG, wifi_recv LONG, last_tx LONG, last_rx LONG)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public synchronized ArrayList<RsAppTrafficEntity> getRecords() {
        ArrayList<RsAppTrafficEntity> list = new ArrayList<RsAppTrafficEntity>();
        Cursor c = getReadableDatabase().query(TABLE, null, null, null, null, null, "_id");
        try {
            while (c.moveToNext()) {
                RsAppTrafficEntity e = new RsAppTrafficEntity(c.getString(1));
                e.setID(c.getLong(0));
                e.gprsSend = c.getLong(2);
                e.gprsRecv = c.getLong(3);
                e.wifiSend = c.getLong(4);
                e.wifiRecv = c.getLong(5);
                e.lastTx = c.getLong(6);
                e.lastRx = c.getLong(7);
                list.add(e);
            }
        } finally {
            c.close();
        }
        return list;
    }

    private ContentValues values(RsAppTrafficEntity e) {
        ContentValues v = new ContentValues();
        v.put("pkg", e.getPkgName());
        v.put("gprs_send", e.gprsSend);
        v.put("gprs_recv", e.gprsRecv);
        v.put("wifi_send", e.wifiSend);
        v.put("wifi_recv", e.wifiRecv);
        v.put("last_tx", e.lastTx);
        v.put("last_rx", e.lastRx);
        return v;
    }

    public synchronized void addRecord(RsAppTrafficEntity e) {
        e.setID(getWritableDatabase().insert(TABLE, null, values(e)));
    }

    public synchronized void updateRecord(RsAppTrafficEntity e) {
        getWritableDatabase().update(TABLE, values(e), "_id=?", new String[]{String.valueOf(e.getID())});
    }

    public synchronized void deleteRecord(long id) {
        getWritableDatabase().delete(TABLE, "_id=?", new String[]{String.valueOf(id)});
    }

    public synchronized void clear() {
        getWritableDatabase().delete(TABLE, null, null);
    }
}
