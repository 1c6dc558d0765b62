/*
 * Frames and checks device packets. pack builds one, and crc8 computes its check byte.
 * checkIntactCnt counts the complete packets at the front of a receive queue without removing
 * them, trimming only bytes that cannot begin a packet.
 */
package com.c.a;

import java.util.Vector;

/**
 * 数据包检查. A packet is 0xAA 0x55, token, len, then len bytes: cmd, payload and a CRC-8 of all
 * the bytes before it.
 */
public class PacketChecker {
    public static final int HEAD1 = 0xAA;
    public static final int HEAD2 = 0x55;

    /**
     * Returns how many whole, valid packets stand one after another at the head of the queue. Bytes
     * at the head that can't start a valid packet are dropped.
     */
    public static int checkIntactCnt(Vector<Byte> queue) {
        int count = 0;
        int pos = 0;
        while (queue.size() >= pos + 4) {
            boolean ok = (queue.get(pos) & 0xFF) == HEAD1 && (queue.get(pos + 1) & 0xFF) == HEAD2;
            int len = queue.get(pos + 3) & 0xFF;
            // len counts at least the cmd and CRC bytes, so anything below 2 cannot be a packet.
            if (ok && len < 2) {
                ok = false;
            }
            if (ok) {
                // The packet's tail hasn't arrived yet; stop here and count it on a later call.
                if (queue.size() < pos + len + 4) {
                    break;
                }
                // Header, token, len byte and len - 1 body bytes: everything the CRC at pos + len
                // + 3 covers.
                byte[] packet = new byte[len + 3];
                for (int i = 0; i < packet.length; i++) {
                    packet[i] = queue.get(pos + i);
                }
                ok = crc8(packet, packet.length) == queue.get(pos + len + 3);
            }
            if (!ok) {
                // Bytes are removed only at index 0, so bad data after good packets just ends the
                // count.
                if (pos > 0) {
                    break;// dropped when it reaches the head
                }
                queue.remove(0);
                continue;
            }
            count++;
            pos += len + 4;
        }
        return count;
    }

    /** CRC-8, polynomial x^8 + x^2 + x + 1, initial value 0, over the first n bytes. */
    public static byte crc8(byte[] data, int n) {
        int crc = 0;
        for (int i = 0; i < n; i++) {
            crc ^= data[i] & 0xFF;
            // Example: the single byte 0x01 shifts up to 0x80 after seven rounds; the eighth round
            // overflows and XORs in 0x07, so crc8 is 0x07.
            for (int b = 0; b < 8; b++) {
                crc = (crc & 0x80) != 0 ? ((crc << 1) ^ 0x07) & 0xFF : (crc << 1) & 0xFF;
            }
        }
        return (byte) crc;
    }

    /** Builds a packet of the checked form. */
    public static byte[] pack(int token, int cmd, byte... payload) {
        byte[] packet = new byte[payload.length + 6];
        packet[0] = (byte) HEAD1;
        packet[1] = (byte) HEAD2;
        packet[2] = (byte) token;
        packet[3] = (byte) (payload.length + 2);
        packet[4] = (byte) cmd;
        System.arraycopy(payload, 0, packet, 5, payload.length);
        packet[packet.length - 1] = crc8(packet, packet.length - 1);
        return packet;
    }
}
