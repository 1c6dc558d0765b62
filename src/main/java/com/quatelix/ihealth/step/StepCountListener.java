/*
 * Receiver of StepDetector's step events; onStep is called once for each step the detector
 * accepts.
 */
package com.quatelix.ihealth.step;

public interface StepCountListener {
    public void onStep();
    public void passValue();
}
