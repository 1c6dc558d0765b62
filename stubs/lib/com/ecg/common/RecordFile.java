/* Stands in for the USB ECG vendor SDK's record file: <dir>/<recordId>.ecg, 16-bit big-endian samples. */
package com.ecg.common;

import java.io.File;

public class RecordFile {
    public long recordId;
    public long userId;
    public final String dir;

    public RecordFile(long recordId, String dir) {
        this.recordId = recordId;
        this.dir = dir;
    }

    public static File path(String dir, String recordId) {
        return new File(dir, recordId + ".ecg");
    }
}
