/*
 * Lets the user choose between a base daily step target of 10000 and a custom one entered in
 * StepTargetDialog. targetSteps is read from AppPreferences and shown in the custom label. A row
 * click or CustomTargetDialogListener changes it, and onStop saves it again. The stored custom
 * flag decides which row starts checked and highlighted.
 */
package com.quatelix.ihealth.activitys;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.quatelix.ihealth.base.RsBaseActivity;
import com.quatelix.ihealth.utils.AppContext;
import com.quatelix.ihealth.utils.AppPreferences;
import com.quatelix.ihealth.weiget.RsTopBar;
import com.quatelix.ihealth.weiget.StepTargetDialog;
import com.theme.assist.R;

public class SettingTargetActivity extends RsBaseActivity {
    @ViewInject(R.id.top_bar_mine_set_target)
    RsTopBar topBar;
    @ViewInject(R.id.tv_base_steps)
    TextView baseStepsText;
    @ViewInject(R.id.tv_custom_steps)
    TextView customStepsText;
    private RelativeLayout baseStepsLayout;
    private RelativeLayout customStepsLayout;
    private CheckBox baseStepsCheck;
    private CheckBox customStepsCheck;
    /**
     * Uses the same view id as customStepsText, so the label text and the highlight colour are
     * applied to that one view.
     */
    TextView customStepsLabel;
    /**
     * Read from preferences once, when the activity object is created and before any view is
     * bound.
     */
    int targetSteps = AppPreferences.getTargetSteps();


    @Override
    public void initContentView() {
        setContentView(R.layout.activity_mine_settingtarget);

    }

    @Override
    public void initView() {
        baseStepsLayout = (RelativeLayout) findViewById(R.id.rl_base_steps);
        customStepsLayout = (RelativeLayout) findViewById(R.id.rl_custom_steps);
        baseStepsCheck = (CheckBox) findViewById(R.id.cb_base_steps);
        customStepsCheck = (CheckBox) findViewById(R.id.cb_custom_steps);
        customStepsLabel = (TextView) findViewById(R.id.tv_custom_steps);
    }

    @Override
    public void initData() {
        // The custom label shows the current targetSteps even when the base row is the one
        // selected.
        customStepsLabel.setText(String.format(AppContext.getString(R.string.sport_step_custom_target), targetSteps));
        if (!AppPreferences.getIsCustomTargetSteps()) {
            baseStepsText.setTextColor(AppContext.getColor(R.color.topbar_start_color));
            baseStepsCheck.setChecked(true);
            customStepsText.setTextColor(AppContext.getColor(R.color.hint_font_text_color));
            customStepsCheck.setChecked(false);
        } else {
            customStepsText.setTextColor(AppContext.getColor(R.color.topbar_start_color));
            customStepsCheck.setChecked(true);
            baseStepsText.setTextColor(AppContext.getColor(R.color.hint_font_text_color));
            baseStepsCheck.setChecked(false);
        }
    }

    @Override
    public void initListener() {
        baseStepsLayout.setOnClickListener(this);
        customStepsLayout.setOnClickListener(this);
        topBar.setOnTopBarClickListener(new SettingTargetTopBarListener(this));
    }

    @Override
    public void onClick(View v) {
        // Both boxes are cleared first, so after a row click exactly one is checked. A click on
        // any other view routed here leaves both unchecked.
        resetChecks();
        switch (v.getId()) {
            case R.id.rl_base_steps:
                baseStepsCheck.setChecked(true);
                baseStepsText.setTextColor(AppContext.getColor(R.color.topbar_start_color));
                customStepsText.setTextColor(AppContext.getColor(R.color.hint_font_text_color));
                AppPreferences.saveIsCustomTargetSteps(false);
                // The base target is fixed at 10000 and saved at once, not only in onStop.
                targetSteps = 10000;
                AppPreferences.saveTargetSteps(targetSteps);
                break;
            case R.id.rl_custom_steps:
                customStepsCheck.setChecked(true);
                customStepsText.setTextColor(AppContext.getColor(R.color.topbar_start_color));
                baseStepsText.setTextColor(AppContext.getColor(R.color.hint_font_text_color));
                // The custom flag is saved as soon as the row is tapped, before the dialog is
                // answered. For example, after a base click sets 10000, choosing custom and then
                // cancelling keeps targetSteps at 10000 with the custom flag on.
                AppPreferences.saveIsCustomTargetSteps(true);
                StepTargetDialog dialog = new StepTargetDialog(mActivity);
                dialog.show();
                dialog.setOnPosNegClickListener(new CustomTargetDialogListener(this));
                break;

            default:
                break;
        }
    }

    private void resetChecks() {
        baseStepsCheck.setChecked(false);
        customStepsCheck.setChecked(false);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Saves targetSteps again after the superclass call, so a value confirmed in the dialog is
        // kept when the screen stops.
        AppPreferences.saveTargetSteps(targetSteps);
    }
}
