/*
 * Copies each weight ruler move into the fragment's weight field and its label.
 */
package com.quatelix.ihealth.device;

import com.quatelix.ihealth.weiget.ruler.DecimalScaleRulerView;

class WeightChangeListener implements DecimalScaleRulerView.OnValueChangeListener {
    final UserSexHeightWeightFragment fragment;

    WeightChangeListener(UserSexHeightWeightFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onValueChange(float value) {
        // The fraction is kept, so the label shows the float text, e.g. "62.5".
        fragment.weight = value;
        fragment.weightValueText.setText(String.valueOf(fragment.weight));
    }
}
