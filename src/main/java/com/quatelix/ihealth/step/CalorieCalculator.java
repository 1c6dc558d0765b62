/*
 * A StepCountListener that keeps a running calorie total and reports it to its one callback after
 * every change. onStep adds a fixed per-step amount, setCalories replaces the total, and
 * reloadSettings rereads the weight; each of them notifies at once.
 */
package com.quatelix.ihealth.step;

import com.quatelix.ihealth.utils.AppPreferences;

/**
 * Calories in kcal from the steps: body weight (kg) x distance (km) x 1.036 per step, with the
 * step length of DistanceCalculator. Without a stored body weight 60 kg is taken.
 */
public class CalorieCalculator implements StepCountListener {

    private static final float DEFAULT_BODY_WEIGHT = 60f;
    private static final double KCAL_PER_KG_KM = 1.036;

    float calories = 0;
    private CalorieCallback callback;
    float bodyWeight;
    float stepLength;

    public CalorieCalculator(CalorieCallback callback) {
        this.callback = callback;
        reloadSettings();
    }

    public void setCalories(float value) {
        calories = value;
        notifyCallback();
    }

    /**
     * Rereads the body weight; like DistanceCalculator it also notifies.
     */
    public void reloadSettings() {
        bodyWeight = AppPreferences.getBodyWeight();
        // A stored weight of zero or less is replaced by the default.
        if (bodyWeight <= 0) {
            bodyWeight = DEFAULT_BODY_WEIGHT;
        }
        // Step length in centimetres, fixed here.
        stepLength = 52.63f;
        notifyCallback();
    }

    public void onStep() {
        // Dividing by 100000 turns cm into km. At 60 kg: 60 × 0.0005263 × 1.036 ≈ 0.0327 kcal per
        // step, about 32.7 kcal per 1000 steps; the double result is narrowed back to float.
        calories += bodyWeight * (stepLength / 100000D) * KCAL_PER_KG_KM;
        notifyCallback();
    }

    public void passValue() {
    }

    private void notifyCallback() {
        callback.valueChanged(calories);
    }

    public interface CalorieCallback {
        void valueChanged(float value);
        void passValue();
    }
}
