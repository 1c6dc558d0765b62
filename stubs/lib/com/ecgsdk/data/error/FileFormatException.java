/* Stands in for the USB ECG vendor SDK's record-file error: the file is not an ECG record. */
package com.ecgsdk.data.error;

public class FileFormatException extends Exception {
    public FileFormatException(String msg) {
        super(msg);
    }
}
