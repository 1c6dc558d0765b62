/* Stands in for the USB ECG vendor SDK's record request: who records on which device, and the header to keep. */
package com.ecg.common;

public class RecordRequest {
    public String deviceSerial;
    public String directory;
    public long userId;
    public byte[] header;
}
