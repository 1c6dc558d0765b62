/* Stands in for the power-line filter setting of the USB ECG vendor's native library. */
package test.com.filter;

public enum PowerFrequency {
    NO(0), _50HZ(50), _60HZ(60);

    public final int hz;

    PowerFrequency(int hz) {
        this.hz = hz;
    }
}
