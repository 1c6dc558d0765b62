/*
 * Handles the gender checkbox on the profile page and resets both rulers to a default body size
 * for the chosen gender. Checking the box sets gender 2 with the label 女 and moves the rulers to
 * 160 and 50. Unchecking it sets gender 1 with the label 男 and uses 170 and 60. The fragment's
 * fields are written directly, so any height or weight picked earlier is replaced.
 */
package com.quatelix.ihealth.device;

import android.widget.CompoundButton;

class GenderCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final UserSexHeightWeightFragment fragment;

    GenderCheckedListener(UserSexHeightWeightFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int genderDefaultHeight;
        float genderDefaultWeight;
        if (isChecked) {
            fragment.gender = 2;
            fragment.sexText.setText("女");
            genderDefaultHeight = 160;
            genderDefaultWeight = 50.0F;
            // The same bounds and steps are used in initData, so toggling gender only moves the
            // rulers and keeps their range.
            fragment.heightRuler.initViewParam(genderDefaultHeight, fragment.minHeight, fragment.maxHeight, 10);
            fragment.weightRuler.initViewParam(genderDefaultWeight, fragment.minWeight, fragment.maxWeight, 1);
            fragment.heightValueText.setText(String.valueOf(genderDefaultHeight));
            // The cast shows weight as a whole number, e.g. "50" rather than "50.0".
            fragment.weightValueText.setText(String.valueOf((int) genderDefaultWeight));
        } else {
            fragment.gender = 1;
            fragment.sexText.setText("男");
            genderDefaultHeight = 170;
            genderDefaultWeight = 60.0F;
            fragment.heightRuler.initViewParam(genderDefaultHeight, fragment.minHeight, fragment.maxHeight, 10);
            fragment.weightRuler.initViewParam(genderDefaultWeight, fragment.minWeight, fragment.maxWeight, 1);
            fragment.heightValueText.setText(String.valueOf(genderDefaultHeight));
            fragment.weightValueText.setText(String.valueOf((int) genderDefaultWeight));
        }
        // The values saved or sent follow the rulers.
        fragment.height = genderDefaultHeight;
        fragment.weight = genderDefaultWeight;
    }
}
