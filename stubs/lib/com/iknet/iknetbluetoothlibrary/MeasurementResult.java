// Stand-in for the iknet blood-pressure SDK (not served by a registry): a finished measurement.
package com.iknet.iknetbluetoothlibrary;

public class MeasurementResult {
    private final int checkShrink;
    private final int checkDiastole;

    public MeasurementResult(int checkShrink, int checkDiastole) {
        this.checkShrink = checkShrink;
        this.checkDiastole = checkDiastole;
    }

    /** Systolic pressure, mmHg. */
    public int getCheckShrink() {
        return checkShrink;
    }

    /** Diastolic pressure, mmHg. */
    public int getCheckDiastole() {
        return checkDiastole;
    }
}
