/* Stands in for the USB ECG vendor SDK's record-file error: the record's samples can't be read. */
package com.ecgsdk.data.error;

public class FileParseException extends Exception {
    public FileParseException(String msg) {
        super(msg);
    }
}
