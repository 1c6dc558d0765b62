/*
 * Receives the result of the custom step target dialog and shows it in SettingTargetActivity's
 * custom steps label. Only a confirmed value is stored in the activity's targetSteps field.
 */
package com.quatelix.ihealth.activitys;

import com.quatelix.ihealth.utils.AppContext;
import com.quatelix.ihealth.weiget.StepTargetDialog;
import com.theme.assist.R;

class CustomTargetDialogListener implements StepTargetDialog.OnPosNegClickListener {
    final SettingTargetActivity activity;

    CustomTargetDialogListener(SettingTargetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void posClickListener(String edit) {
        // The confirmed text must parse as a decimal integer. The value stored here is what
        // SettingTargetActivity.onStop later saves to preferences.
        activity.targetSteps = Integer.valueOf(edit);
        activity.customStepsLabel
                .setText(String.format(AppContext.getString(R.string.sport_step_custom_target),
                        activity.targetSteps));
    }

    @Override
    public void negCliclListener(String hint) {
        // The cancel path only shows the hint number in the label again; targetSteps keeps its
        // previous value.
        int steps = Integer.parseInt(hint);
        activity.customStepsLabel.setText(
                String.format(AppContext.getString(R.string.sport_step_custom_target), steps));
    }
}
