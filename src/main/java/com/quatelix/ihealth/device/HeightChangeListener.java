/*
 * Copies each height ruler move into the fragment's height field and its label.
 */
package com.quatelix.ihealth.device;

import com.quatelix.ihealth.weiget.ruler.DecimalScaleRulerView;

class HeightChangeListener implements DecimalScaleRulerView.OnValueChangeListener {
    final UserSexHeightWeightFragment fragment;

    HeightChangeListener(UserSexHeightWeightFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onValueChange(float value) {
        // The cast drops the fraction, e.g. 172.6 becomes 172.
        fragment.height = (int) value;
        fragment.heightValueText.setText(String.valueOf(fragment.height));
    }
}
