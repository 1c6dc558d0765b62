/* Stands in for the USB ECG vendor SDK's list of records kept in the recorder's own memory. */
package com.ecgsdk.usb.protocol;

import com.ecg.usb.record.RecordFileInfo;

import java.util.ArrayList;
import java.util.List;

public class DeviceEntries {
    public final List<RecordFileInfo> files = new ArrayList<RecordFileInfo>();
}
