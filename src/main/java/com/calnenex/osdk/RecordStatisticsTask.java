/*
 * Analyzes a finished record's file under core.cacheDir, saves the updated entry and reports
 * duration, heart rate and a score through recordStatistics. Any of the three caught exceptions
 * sets the entry's status to 42, saves it again and reports a null id with zeros, the same call
 * RecordEventListener makes when the record info is null.
 */
package com.calnenex.osdk;

import com.ecgsdk.data.error.FileFormatException;
import com.ecgsdk.data.error.FileParseException;
import com.calnenex.analysis.RecordAnalyzer;
import com.calnenex.osdk.EcgOpenApiCallback.RecordCallback;
import com.calnenex.data.RecordEntry;

import java.io.IOException;

final class RecordStatisticsTask implements Runnable {

    final EcgOpenApiCore core;
    private final RecordEntry recordInfo;
    private final RecordCallback callback;
    private final long recordId;

    RecordStatisticsTask(EcgOpenApiCore core,
                         RecordEntry recordInfo,
                         RecordCallback callback,
                         long recordId) {
        this.core = core;
        this.recordInfo = recordInfo;
        this.callback = callback;
        this.recordId = recordId;
    }

    @Override
    public final void run() {
        boolean analyzed;

        try {
            RecordAnalyzer.analyze(recordInfo, core.cacheDir);

            core.database.update(recordInfo);
            analyzed = true;

            if (callback != null) {
                int duration = Integer.valueOf(recordInfo.duration);// 时长
                int abnormalRate = Integer.valueOf(recordInfo.abnormalRate);
                int heartRate = Integer.valueOf(recordInfo.heartRate);
                int analyseResult = 0;
                // The score is 100 minus abnormalRate, and a duration of 0 or less forces heart
                // rate and score to 0. Example: duration 30, abnormalRate 20, heartRate 72 reports
                // (id, 30, 72, 80).
                if (duration <= 0) {
                    heartRate = 0;
                    analyseResult = 0;
                } else {
                    analyseResult = 100 - abnormalRate;
                }

                // The record id as a decimal string, the same id given to recordStart and recordEnd.
                callback.recordStatistics(recordId + "", duration, heartRate, analyseResult);
            }
        } catch (FileFormatException e) {
            e.printStackTrace();
            analyzed = false;
        } catch (FileParseException e) {
            e.printStackTrace();
            analyzed = false;
        } catch (IOException e) {
            e.printStackTrace();
            analyzed = false;
        }

        // Runs only when one of the catches above set analyzed to false.
        if (!analyzed) {
            recordInfo.status = 42;
            core.database.update(recordInfo);
            if (callback != null) {
                callback.recordStatistics(null, 0, 0, 0);
            }
        }
    }
}
