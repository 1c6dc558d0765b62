/*
 * Accumulates distance from step events and pushes every change, whether from onStep, setDistance
 * or reloadSettings, straight to its DistanceCallback.
 */
package com.quatelix.ihealth.step;

public class DistanceCalculator implements StepCountListener {

    float distance = 0;
    private DistanceCallback callback;
    float stepLength;

    public DistanceCalculator(DistanceCallback callback) {
        this.callback = callback;
        reloadSettings();
    }

    public void setDistance(float value) {
        distance = value;
        notifyCallback();
    }

    public void reloadSettings() {
    	stepLength = 52.63f;
        notifyCallback();
    }

    public void onStep() {
        // With stepLength 52.63, each step adds 0.0005263, so 1000 steps add about 0.5263; the sum
        // is computed in double and narrowed back to float.
        distance += stepLength / 100000D;
        notifyCallback();
    }

    public void passValue() {
    }

    private void notifyCallback() {
        callback.valueChanged(distance);
    }

    public interface DistanceCallback {
        void valueChanged(float value);
        void passValue();
    }

}
