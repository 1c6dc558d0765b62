/*
 * Plain holder for one record row; id is the database key as text, filled in by insert, and every
 * field is public.
 */
package com.calnenex.data;

/**
 * One ECG record as the SDK keeps it. state is the record's origin (10 recorded here, 11/12 listed or read from the
 * recorder); status 42 marks a record dropped (over the limit, failed analysis, or its user logged out).
 */
public class RecordEntry {
    public String id;
    public String startTime;
    public String userId;
    public String duration;
    public String size;
    public String deviceSerial;
    public String fileName;
    public String heartRate;
    public String abnormalRate;
    public int state;
    public int status;
}
