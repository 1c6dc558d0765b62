/*
 * start launches a daemon thread named recordSync. Every 60 s while running is true, that thread
 * deletes the cached file and then the row of each status-42 record. Each start call makes a new
 * thread and overwrites worker.
 */
package com.calnenex.osdk;

import com.calnenex.data.RecordDatabase;
import com.calnenex.data.RecordEntry;
import com.calnenex.data.SdkSettings;
import com.ecg.common.RecordFile;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Keeps the record list and the cache in step: every minute, records marked dropped (status 42) lose their
 * file and their row.
 */
final class StatisticsUploader {
    final AtomicBoolean running = new AtomicBoolean(false);
    Thread worker;

    private final String dir;
    private final RecordDatabase database;

    StatisticsUploader(String dir, RecordDatabase database, SdkSettings settings) {
        this.dir = dir;
        this.database = database;
    }

    void start() {
        running.set(true);
        worker = new Thread(new Runnable() {
            @Override
            public void run() {
                while (running.get()) {
                    for (Object o : database.queryAll()) {
                        RecordEntry entry = (RecordEntry) o;
                        // The file path is derived from the row's id, so it is worked out before
                        // the row is deleted.
                        if (entry.status == 42) {
                            RecordFile.path(dir, entry.id).delete();
                            database.delete(entry);
                        }
                    }
                    try {
                        // Clearing running ends the loop after this sleep; interrupting worker
                        // ends it at once.
                        Thread.sleep(60000);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
        }, "recordSync");
        // A daemon thread doesn't keep the process alive.
        worker.setDaemon(true);
        worker.start();
    }
}
