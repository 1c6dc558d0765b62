// Stand-in for the bp_88a blood-pressure meter that the iknet SDK talks to over Bluetooth: a plain device
// played by a run or a test. It is switched on at a Bluetooth address; a measurement is started by the SDK's
// command or by the meter's own button (pressStart), and while it runs the meter delivers what it is fed (the
// cuff pressure, the result, an error) to the SDK that connected to it. Switching it off drops the link.
package com.iknet.iknetbluetoothlibrary;

public final class BloodPressureMeter {
    static String address;
    static BluetoothManager link;
    static boolean measuring;

    private BloodPressureMeter() {
    }

    /** The meter is switched on and can be found at this address. */
    public static synchronized void switchOn(String bluetoothAddress) {
        address = bluetoothAddress;
    }

    /** The meter is switched off: a connected SDK loses it. */
    public static synchronized void switchOff() {
        address = null;
        measuring = false;
        if (link != null) {
            BluetoothManager sdk = link;
            link = null;
            sdk.lost();
        }
    }

    /** The meter's own start button. */
    public static synchronized void pressStart() {
        measuring = address != null;
    }

    /** The cuff pressure while measuring, mmHg. */
    public static synchronized void pressure(int mmHg) {
        if (measuring && link != null) {
            link.running(String.valueOf(mmHg));
        }
    }

    /** The measurement ends with these pressures. */
    public static synchronized void result(int systolic, int diastolic) {
        if (measuring && link != null) {
            link.result(new MeasurementResult(systolic, diastolic));
        }
        measuring = false;
    }

    /** The measurement fails (cuff loose, arm moved). */
    public static synchronized void error() {
        if (measuring && link != null) {
            link.error();
        }
        measuring = false;
    }

    static synchronized boolean connect(BluetoothManager sdk, String bluetoothAddress) {
        if (address == null || !address.equals(bluetoothAddress)) {
            return false;
        }
        link = sdk;
        return true;
    }

    static synchronized void disconnect(BluetoothManager sdk) {
        if (link == sdk) {
            link = null;
            measuring = false;
        }
    }

    static synchronized void startMeasure(BluetoothManager sdk) {
        if (link == sdk) {
            measuring = true;
        }
    }
}
