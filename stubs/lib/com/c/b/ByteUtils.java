// Stand-in for the vendor Bluetooth SDK helper com.c.b.ByteUtils (library not served).
package com.c.b;

public class ByteUtils {
    /** High nibble: 0x23 gives 2. */
    public static int getH4(byte b) {
        return (b >> 4) & 0x0F;
    }

    /** Low nibble: 0x23 gives 3. */
    public static int getL4(byte b) {
        return b & 0x0F;
    }
}
