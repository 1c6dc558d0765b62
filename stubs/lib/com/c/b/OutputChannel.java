// Stand-in for the vendor Bluetooth SDK interface com.c.b.OutputChannel (library not served).
package com.c.b;

import java.io.IOException;

/** The stream of commands to the device. */
public interface OutputChannel {
    void write(byte[] data) throws IOException;
}
