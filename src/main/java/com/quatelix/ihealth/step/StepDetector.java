/*
 * Turns accelerometer readings into step events for every registered StepCountListener. The three
 * axes of each reading are scaled, offset and averaged into one value. When that value's direction
 * reverses, the previous average is kept as a trough or peak, and onStep fires only if the gap to
 * the opposite extreme falls in a band and is close to the previous gap. Other sensor types are
 * ignored.
 */
package com.quatelix.ihealth.step;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import java.util.ArrayList;

public class StepDetector implements SensorEventListener {

    private float sensitivity = 10;
    /**
     * Computed once from the initial sensitivity, so it stays 22.5; setSensitivity moves only the
     * lower bound.
     */
    private float threshold = sensitivity * 2.25f;
    /**
     * Static, so the warm-up count is shared by all detectors for the life of the process.
     */
    public static long mStartLimit = 0;

    public StepDetector() {
        // Field initializers have already run, so gravityOffset is 240 here; only axisScales[1],
        // which is about -4, is used.
        axisScales[0] = - (gravityOffset * 0.05098581f);
        axisScales[1] = - (gravityOffset * 0.016666668f);
    }

    private float[] lastAverages = new float[6];
    private float[] axisScales = new float[2];
    private float[] lastDirections = new float[6];
    private float[][] peakValues = { new float[6], new float[6] };
    private float[] peakDeltas = new float[6];
    private int lastPeakSide = -1;
    private float gravityOffset = 480 * 0.5f;
    private ArrayList<StepCountListener> stepListeners = new ArrayList<StepCountListener>();

    public void setSensitivity(float s) {
        sensitivity = s;
    }

    public void addStepListener(StepCountListener sl) {
        stepListeners.add(sl);
    }

    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    public void onSensorChanged(SensorEvent event) {
        Sensor sensor = event.sensor;
        synchronized (this) {
            if (sensor.getType() == Sensor.TYPE_ORIENTATION) {
            } else {
                int j = (sensor.getType() == Sensor.TYPE_ACCELEROMETER) ? 1
                        : 0;
                if (j == 1) {
                    float vSum = 0;
                    for (int i = 0; i < 3; i++) {
                        // Example: values (0, 0, 9.8) give 240, 240 and 200.8, averaging about
                        // 226.9.
                        float v = gravityOffset + event.values[i] * axisScales[j];
                        vSum += v;
                    }
                    float average = vSum / 3;
                    float direction = (average > lastAverages[0] ? 1
                            : (average < lastAverages[0] ? -1 : 0));
                    // Rising after falling marks a trough (extType 0), and falling after rising
                    // marks a peak; two flat readings in a row also match, since -0 equals 0.
                    if (direction == -lastDirections[0]) {
                        // Direction changed
                        int extType = (direction > 0 ? 0 : 1); // minumum or maximum?
                        peakValues[extType][0] = lastAverages[0];
                        float diff = Math.abs(peakValues[extType][0]
                                - peakValues[1 - extType][0]);
                        // With the service's sensitivity of 6.9999, a gap passes if it lies
                        // between 3.6999 and 3.9999 or between 6.9999 and 22.5; a gap of 5 does
                        // not.
                        if ((diff >= 3.6999 && diff <= 3.9999) || (diff > sensitivity && diff < threshold)) {
                            // A step happens only if the difference between minumum and maximums
                            // falls in a limited area
                            boolean isAlmostAsLargeAsPrevious = diff > (peakDeltas[0] * 2f / 3f);
                            boolean isPreviousLargeEnough = peakDeltas[0] > (diff / 3f);
                            // After a step at one extreme, the next reversal at the other is
                            // refused and clears lastPeakSide, so only one step is counted per
                            // swing.
                            boolean isNotContra = (lastPeakSide != 1 - extType);
                            // Only in-band reversals are counted here; the first nine never yield
                            // a step.
                            mStartLimit++;
                            if (mStartLimit < 10) {
                            	isAlmostAsLargeAsPrevious = false;
            				}
                            if (isAlmostAsLargeAsPrevious && isPreviousLargeEnough && isNotContra) {
                                for (StepCountListener stepListener : stepListeners) {
                                    stepListener.onStep();
                                }
                                lastPeakSide = extType;
                            } else {
                                lastPeakSide = -1;
                            }
                        }
                        // Kept for every reversal, in band or not, for the next comparison.
                        peakDeltas[0] = diff;
                    }
                    lastDirections[0] = direction;
                    lastAverages[0] = average;
                }
            }

        }
    }
}
