/*
 * Queues command packets from any thread and writes them to the device on one sender thread. Each
 * constructor call makes the new object the one the static commands reach, and the run loop clears
 * that link only if no newer sender has replaced it. The loop waits while paused, polls the queue
 * for up to 100 ms so a stop is seen soon, and writes each packet in order. Any exception ends the
 * thread.
 */
package com.c.a;

import com.c.b.OutputChannel;
import com.c.b.PausableThread;

import java.util.Calendar;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * 命令发送. The static calls queue a packet (PacketChecker's form) for the running sender, which
 * writes it to the device; with no sender running they do nothing.
 */
public class CommandSender extends PausableThread {
    private static volatile CommandSender current;

    private final OutputChannel output;
    /**
     * Unbounded, so offer never drops a packet; packets still queued when the thread ends are
     * never written.
     */
    private final LinkedBlockingQueue<byte[]> queue = new LinkedBlockingQueue<byte[]>();

    public CommandSender(OutputChannel output) {
        this.output = output;
        current = this;
    }

    @Override
    public void run() {
        super.run();
        try {
            while (!stopped) {
                synchronized (this) {
                    if (paused) {
                        wait();
                    }
                }
                // The timeout bounds how long a stop request waits when no packet arrives.
                byte[] packet = queue.poll(100, TimeUnit.MILLISECONDS);
                if (packet != null && output != null) {
                    output.write(packet);
                }
            }
        } catch (Exception e) {
            // Stopped, or the link is gone: the reader reports the loss.
            e.printStackTrace();
        } finally {
            // A newer sender may already be current; clearing only our own entry keeps that newer
            // one reachable.
            if (current == this) {
                current = null;
            }
        }
    }

    private static void send(int token, int cmd, byte... payload) {
        // Read once, so the check and the offer use the same sender even if current changes in
        // between.
        CommandSender sender = current;
        if (sender != null) {
            sender.queue.offer(PacketChecker.pack(token, cmd, payload));
        }
    }

    /** 开始血压测量 */
    public static void SendStartMeasure() {
        // For example, this queues AA 55 40 02 01 and the CRC byte: token '@', then length 2 for
        // cmd plus CRC, and no payload.
        send('@', 0x01);
    }

    /** 停止血压测量 */
    public static void SendStopMeasure() {
        send('@', 0x02);
    }

    public static void SetNIBPMode(int mode) {
        send('@', 0x03, (byte) mode);
    }

    public static void SendStartECG() {
        send('0', 0x01);
    }

    public static void SendStopECG() {
        send('0', 0x02);
    }

    public static void QueryECGVersion() {
        send('1', 0x01);
    }

    /** Asks the device to send the last ECG packets again. */
    public static void SendReissueECGPack() {
        send('2', 0x01);
    }

    public static void QueryBPStatus() {
        send('A', 0x01);
    }

    public static void QuerySPO2Status() {
        send('T', 0x01);
    }

    public static void QueryTEMPStatus() {
        send('q', 0x01);
    }

    public static void QueryGULStatus() {
        send(0xE1, 0x01);
    }

    /** Asks for the device version, answered by a 'Q' packet. */
    public static void QueryDeviceVersion() {
        send('Q', 0x01);
    }

    /** Answers the device's time request: year - 2000, month, day, hour, minute, second. */
    public static void SendDateAndTime() {
        Calendar c = Calendar.getInstance();
        // Calendar months run from 0, hence the +1; each field is cut to one byte.
        send(0xFF, 0x03, (byte) (c.get(Calendar.YEAR) - 2000), (byte) (c.get(Calendar.MONTH) + 1),
                (byte) c.get(Calendar.DAY_OF_MONTH), (byte) c.get(Calendar.HOUR_OF_DAY),
                (byte) c.get(Calendar.MINUTE), (byte) c.get(Calendar.SECOND));
    }
}
