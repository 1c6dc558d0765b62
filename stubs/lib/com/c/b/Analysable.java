// Stand-in for the vendor Bluetooth SDK interface com.c.b.Analysable (library not served).
package com.c.b;

/** Something that parses the bytes queued from the device. */
public interface Analysable {
    void analyse() throws Exception;
}
