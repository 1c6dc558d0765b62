/* Stands in for the JNI binding of the USB ECG vendor's native analysis library (a .so that can't be had). */
package test.com;

public class TestCallEcgActivity {
    public static String ECG_getVersion() {
        return "stand-in(0.0)";
    }
}
