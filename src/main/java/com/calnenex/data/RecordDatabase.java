/*
 * Maps a RecordEntry to one SQLite row. The eight text fields are stored by name through the TEXT
 * array, state and status are stored as integers, and id is the autoincrement key kept as a
 * string. All public methods synchronize on the helper, and query returns rows ordered by id.
 */
package com.calnenex.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/**
 * The SDK's list of ECG records (SQLite, table record), oldest first.
 */
public class RecordDatabase extends SQLiteOpenHelper {
    /**
     * Column names in the same order as the field arrays in values and query; reordering one
     * without the others mixes up the fields.
     */
    private static final String[] TEXT = {"startTime", "userId", "duration", "size", "deviceSerial", "fileName",
            "heartRate", "abnormalRate"};

    public RecordDatabase(Context context) {
        super(context, "osdk_records.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE record (id INTEGER PRIMARY KEY AUTOINCREMENT, startTime TEXT, userId TEXT,"
                + " duration TEXT, size TEXT, deviceSerial TEXT, fileName TEXT, heartRate TEXT, abnormalRate TEXT,"
                + " state INTEGER, status INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    private static ContentValues values(RecordEntry e) {
        ContentValues v = new ContentValues();
        String[] text = {e.startTime, e.userId, e.duration, e.size, e.deviceSerial, e.fileName, e.heartRate, e.abnormalRate};
        for (int i = 0; i < TEXT.length; i++) v.put(TEXT[i], text[i]);
        v.put("state", e.state);
        v.put("status", e.status);
        return v;
    }

    /** Saves a new record; the entry gets its id. */
    public synchronized RecordEntry insert(RecordEntry entry) {
        // insert returns the new row id, or -1 if the row could not be written, and that number
        // becomes the id text.
        entry.id = String.valueOf(getWritableDatabase().insert("record", null, values(entry)));
        return entry;
    }

    public synchronized void update(RecordEntry entry) {
        // Every column of the row with this id is overwritten with the entry's current values.
        getWritableDatabase().update("record", values(entry), "id = ?", new String[]{entry.id});
    }

    public synchronized void delete(RecordEntry entry) {
        getWritableDatabase().delete("record", "id = ?", new String[]{entry.id});
    }

    public synchronized ArrayList queryByUser(String userId) {
        return query("userId = ?", new String[]{userId});
    }

    public synchronized ArrayList queryAll() {
        return query(null, null);
    }

    private ArrayList query(String where, String[] args) {
        ArrayList<RecordEntry> list = new ArrayList<RecordEntry>();
        // Ordering by the autoincrement id lists records in the order they were inserted.
        Cursor c = getReadableDatabase().query("record", null, where, args, null, null, "id");
        try {
            while (c.moveToNext()) {
                RecordEntry e = new RecordEntry();
                e.id = c.getString(c.getColumnIndexOrThrow("id"));
                String[] text = new String[TEXT.length];
                // getColumnIndexOrThrow fails loudly if a column is missing rather than reading
                // the wrong one.
                for (int i = 0; i < TEXT.length; i++) text[i] = c.getString(c.getColumnIndexOrThrow(TEXT[i]));
                e.startTime = text[0];
                e.userId = text[1];
                e.duration = text[2];
                e.size = text[3];
                e.deviceSerial = text[4];
                e.fileName = text[5];
                e.heartRate = text[6];
                e.abnormalRate = text[7];
                e.state = c.getInt(c.getColumnIndexOrThrow("state"));
                e.status = c.getInt(c.getColumnIndexOrThrow("status"));
                list.add(e);
            }
        } finally {
            // Closed in finally, so a failure while reading rows still frees the cursor.
            c.close();
        }
        return list;
    }
}
