// Stand-in for the vendor Bluetooth SDK interface com.c.b.DataSource (library not served).
package com.c.b;

/** The device's byte stream. An exception from read means the link is lost. */
public interface DataSource {
    /** Reads into buffer and returns the number of bytes read. */
    int read(byte[] buffer) throws Exception;
}
