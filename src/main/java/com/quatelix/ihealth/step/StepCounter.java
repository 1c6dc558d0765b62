/*
 * Each counted step, setSteps call or reloadSettings call pushes the current count to every
 * listener in the order they were added; passValue is forwarded the same way. Adding a listener
 * twice makes it hear every event twice.
 */
package com.quatelix.ihealth.step;

import java.util.ArrayList;

/**
 * Counts the detected steps and tells its listeners each new count.
 */
public class StepCounter implements StepCountListener {

    int steps = 0;
    private ArrayList<StepCounterListener> listeners = new ArrayList<StepCounterListener>();

    public void addListener(StepCounterListener listener) {
        listeners.add(listener);
    }

    /**
     * Replaces the count, for example with a restored value, and notifies even when the value is
     * unchanged.
     */
    public void setSteps(int value) {
        steps = value;
        notifyListeners();
    }

    public void reloadSettings() {
        notifyListeners();
    }

    public void onStep() {
        steps++;
        notifyListeners();
    }

    public void passValue() {
        for (StepCounterListener listener : listeners) {
            listener.passValue();
        }
    }

    private void notifyListeners() {
        for (StepCounterListener listener : listeners) {
            listener.stepsChanged(steps);
        }
    }

    public interface StepCounterListener {
        void stepsChanged(int value);
        void passValue();
    }
}
