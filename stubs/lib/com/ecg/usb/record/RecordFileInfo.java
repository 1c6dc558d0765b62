/* Stands in for the USB ECG vendor SDK's description of a record held in the recorder's memory. */
package com.ecg.usb.record;

public class RecordFileInfo {
    public long id;
    public long startTime;
    public long duration;
    public long size;
    public String path;
}
