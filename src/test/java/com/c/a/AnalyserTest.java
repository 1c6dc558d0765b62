/*
 * Checks Analyser by feeding it packets through ConnectionReader's static originalData queue and
 * recording every DeviceCallback call as its name and arguments. Each test also checks that the
 * queue is empty afterwards, so every byte was consumed.
 */
package com.c.a;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/** The monitor's status replies, each two BCD digits per value byte, parsed packet after packet. */
@RunWith(RobolectricTestRunner.class)
public class AnalyserTest {

    /** Queues the packets, parses them as the analyse thread does and returns the callbacks made. */
    private List<String> analyse(byte[]... packets) throws Exception {
        final List<String> calls = new ArrayList<String>();
        // A dynamic proxy stands in for the callback, so any method the analyser calls is recorded
        // without a hand-written stub.
        DeviceCallback callback = (DeviceCallback) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[] {DeviceCallback.class}, new InvocationHandler() {
                    public Object invoke(Object proxy, Method method, Object[] args) {
                        calls.add(method.getName() + Arrays.toString(args));
                        return null;
                    }
                });
        // The queue is static and shared, so it is cleared before each run.
        ConnectionReader.originalData.clear();
        for (byte[] packet : packets) {
            for (byte b : packet) {
                ConnectionReader.originalData.add(b);
            }
        }
        // One analyse call must work through every queued packet, not just the first.
        new Analyser(callback).analyse();
        return calls;
    }

    @Test
    public void statusRepliesAreParsed() throws Exception {
        // Digits come from the last value byte first: 'A' with 1, 0x45, 0x23 gives 1, then 2 and 3
        // from 0x23, then 4 and 5 from 0x45.
        List<String> calls = analyse(
                PacketChecker.pack('A', 0, (byte) 0, (byte) 0, (byte) 1, (byte) 0x45, (byte) 0x23),
                PacketChecker.pack('T', 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0x98, (byte) 0x10),
                PacketChecker.pack('q', 0, (byte) 0, (byte) 0, (byte) 2, (byte) 0x07, (byte) 0x61),
                PacketChecker.pack(0xE1, 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0x12, (byte) 0x34));
        assertEquals(Arrays.asList("OnGetNIBPStatus[1, 2, 3, 4, 5]", "OnGetSpO2Status[0, 1, 0, 9, 8]",
                "OnGetTmpStatus[2, 6, 1, 0, 7]", "OnGetGluStatus[0, 3, 4, 1, 2]"), calls);
        assertEquals(0, ConnectionReader.originalData.size());
    }

    /** A phone set to German writes 36,6; the reading is still 36.6 and the packet fully read. */
    @Test
    public void temperatureInACommaLocale() throws Exception {
        Locale locale = Locale.getDefault();
        // The default locale is global, so it is restored in finally for the tests that follow.
        Locale.setDefault(Locale.GERMANY);
        try {
            assertEquals(Arrays.asList("OnGetTmp[true, true, 36.6, 0, 0]"),
                    analyse(PacketChecker.pack('r', 0, (byte) 0, (byte) 0x02, (byte) 0x9A)));
            assertEquals(0, ConnectionReader.originalData.size());
        } finally {
            Locale.setDefault(locale);
        }
    }
}
