/*
 * Runs uploadTask on a thread that other code creates. The task loops while running is true and
 * takes a snapshot of loginInfo under loginLock. For that user it sends each eligible record
 * through apiClient, then sets state 13, saves the row and tells the callback. running must be set
 * before the task starts or the loop ends at once; stop clears it and interrupts the sleep.
 */
package com.calnenex.osdk;

import com.calnenex.data.LoginInfo;
import com.calnenex.data.RecordDatabase;
import com.calnenex.data.RecordEntry;
import com.calnenex.data.SdkSettings;
import com.calnenex.osdk.net.api.ApiClient;
import com.calnenex.osdk.net.response.ApiResponse;
import com.calnenex.osdk.net.response.ResponseParser;
import com.ecg.common.RecordFile;

import java.io.File;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The "upload" thread: every 30 s, while a login is set, sends the logged-in user's analysed records
 * (state 10, status 0) to the upload server and marks them uploaded (state 13).
 */
final class RecordUploader {

    interface Callback {
        void uploaded(RecordEntry entry, File file);
    }

    final AtomicBoolean running = new AtomicBoolean(false);
    Thread thread;
    final Object loginLock = new Object();
    LoginInfo loginInfo;

    private final String dir;
    private final RecordDatabase database;
    private final ApiClient apiClient;
    private final Callback callback;

    final Runnable uploadTask = new Runnable() {
        @Override
        public void run() {
            while (running.get()) {
                LoginInfo login;
                synchronized (loginLock) {
                    // Copied under the lock, so a login change during a pass doesn't switch users
                    // halfway through.
                    login = loginInfo;
                }
                if (login != null) {
                    uploadPending(login);
                }
                try {
                    Thread.sleep(30000);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }
    };

    RecordUploader(String dir, RecordDatabase database, ApiClient apiClient, SdkSettings settings, Callback callback) {
        this.dir = dir;
        this.database = database;
        this.apiClient = apiClient;
        this.callback = callback;
    }

    private void uploadPending(LoginInfo login) {
        for (Object o : database.queryByUser(login.userId)) {
            RecordEntry entry = (RecordEntry) o;
            File file = RecordFile.path(dir, entry.id);
            // Rows still lacking heartRate were never analysed, and a missing file can't be sent;
            // checking running here lets stop end a pass between records.
            if (!running.get() || entry.state != 10 || entry.status != 0 || entry.heartRate == null || !file.exists()) {
                continue;
            }
            ApiResponse response = new ApiResponse(new ResponseParser()) {
            };
            try {
                apiClient.upload(login.userId, login.token, file, response);
            } catch (Exception e) {
                e.printStackTrace();
                // A failed request ends this pass; the records keep state 10 and are tried again
                // 30 s later.
                return;
            }
            // Any other answer leaves the record as it was, so it is retried on the next pass.
            if (response.getHttpStatus() == 200 && response.isSuccess()) {
                entry.state = 13;
                database.update(entry);
                callback.uploaded(entry, file);
            }
        }
    }

    void stop() {
        running.set(false);
        if (thread != null) {
            thread.interrupt();
        }
    }
}
