/*
 * The arguments are read and the fragment is registered on EventBus in onCreate, and it
 * unregisters in onDestroy, so events reach it for its whole life. createView and initView both
 * test for weight, so the layout and the view ids always come from the same pair. Each event
 * replaces reading and canBack. The submit button sends reading to HealthReportPresenter, whose
 * answer comes back through handleData and closes the host activity. The top bar's left button and
 * canGoBack share the canBack flag, so the two ways of leaving always agree.
 */
package com.quatelix.ihealth.device;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.quatelix.ihealth.health.HealthMedicalExplanationActivity2;
import com.quatelix.ihealth.health.creative.draw.DrawThreadPC300;
import com.quatelix.ihealth.model.rs.HealthReportAllData;
import com.quatelix.ihealth.presenter.HealthReportPresenter;
import com.quatelix.ihealth.utils.AppContext;
import com.quatelix.ihealth.weiget.HealthTypeDialog;
import com.quatelix.ihealth.weiget.RsHealthDetailDataView;
import com.quatelix.ihealth.weiget.RsTopBar;
import com.theme.assist.R;

import de.greenrobot.event.EventBus;

/**
 * The measuring page. Args: arg_param1 the indicator, arg_param2 the device model. It shows each
 * HealthReportData that the device pages post on EventBus (live values, the result, or an error
 * with rs_errorCode set): value, judgement (a tap opens its judgement standard) and time. Submit
 * is offered while rs_isCanSubmit, leaving while rs_isCanBack; a submitted reading closes the page.
 * The String event "dataError" (scale) ends a measurement as failed.
 */
public class HealthDeviceTestFragment extends BaseHealthFragment implements RsTopBar.TopBarClickListener {

    /**
     * Starts as the argument, but an event carrying another indicator name replaces it, and the
     * labels and the explanation page follow the new one.
     */
    private String healthType;
    private String deviceModel;
    /**
     * The last HealthReportData received. It stays null until the first event arrives.
     */
    private HealthReportAllData.HealthReportData reading;
    /**
     * Starts true, so the page can be left before any event has arrived.
     */
    private boolean canBack = true;
    private RsHealthDetailDataView valueView;
    private RsHealthDetailDataView value2View;
    private TextView judgeView;
    private TextView timeView;
    private TextView submitView;
    /** The ECG wave of the PC-304 / PC-80B monitors, drawn by its own thread. */
    private DrawThreadPC300 ecgView;

    public static BaseHealthFragment instance(Bundle bundle) {
        HealthDeviceTestFragment fragment = new HealthDeviceTestFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            healthType = getArguments().getString(ARG_PARAM1);
            deviceModel = getArguments().getString(ARG_PARAM2);
        }
        // Registered here and unregistered in onDestroy. Without this pairing, device events would
        // not reach this page, or would keep reaching it after it is gone.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (ecgView != null) {
            // Stops the ECG drawing thread started in initView, so it does not outlive the page.
            ecgView.Stop();
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected View createView(LayoutInflater inflater) {
        // The weight indicator has its own layout. initView repeats the same test so that it looks
        // up the ids of that layout.
        boolean weight = "weight".equals(healthType);
        rootView = inflater.inflate(weight ? R.layout.fragment_health_device_test_weight : R.layout.fragment_health_device_test, null);
        return rootView;
    }

    @Override
    protected void initView() {
        boolean weight = "weight".equals(healthType);
        RsTopBar topBar = (RsTopBar) rootView.findViewById(weight ? R.id.top_bar_health_device_test_weight : R.id.top_bar_health_device_test);
        topBar.setOnTopBarClickListener(this);
        valueView = (RsHealthDetailDataView) rootView.findViewById(weight ? R.id.view_health_detail_value_weight : R.id.view_health_detail_value);
        // In the weight layout, the second value view is the BMI view.
        value2View = (RsHealthDetailDataView) rootView.findViewById(weight ? R.id.view_health_detail_value_bmi : R.id.view_health_detail_value2);
        judgeView = (TextView) rootView.findViewById(R.id.tv_judge_health_detail);
        timeView = (TextView) rootView.findViewById(R.id.tv_time_health_detail);
        submitView = (TextView) rootView.findViewById(R.id.tv_next_btn_health_detail);
        TextView deviceView = (TextView) rootView.findViewById(R.id.tv_device_desc_health_detail);
        if (deviceModel != null) {
            // For example, "device_pc_80b" becomes "pc_80b", then "pc-80b", then "PC-80B".
            deviceView.setText(deviceModel.replace("device_", "").replace('_', '-').toUpperCase());
        }
        // Only these two models get a wave view. For every other model ecgView stays null, and the
        // container keeps the visibility the layout gives it.
        if ("device_pc304".equals(deviceModel) || "device_pc_80b".equals(deviceModel)) {
            ecgView = (DrawThreadPC300) rootView.findViewById(R.id.dev_test_pc300_ecg_view_draw);
        }
        if (ecgView != null) {
            rootView.findViewById(R.id.fl_test_ecg_contanier).setVisibility(View.VISIBLE);
            // DrawThreadPC300 is run as a Runnable on its own named thread. onDestroy stops it.
            new Thread(ecgView, "ecg draw").start();
        }
    }

    @Override
    protected void initData() {
        presenter = new HealthReportPresenter(context, this);
        showName(healthType);
        // Submit stays off until an event arrives with rs_isCanSubmit set.
        submitView.setEnabled(false);
    }

    @Override
    protected void initListener() {
        submitView.setOnClickListener(this);
        judgeView.setOnClickListener(this);
    }

    /** Names and units of the value views for an indicator; blood pressure and weight use two. */
    private void showName(String type) {
        if ("bloodPressure".equals(type)) {
            valueView.setHealthDataName(AppContext.getString(R.string.rs_main_health_detail_high_bloodPressure));
            value2View.setHealthDataName(AppContext.getString(R.string.rs_main_health_detail_low_bloodPressure));
            valueView.setHealthDataUnit(AppContext.getString(R.string.rs_main_health_bloodPressure_unit));
            value2View.setHealthDataUnit(AppContext.getString(R.string.rs_main_health_bloodPressure_unit));
            value2View.setVisibility(View.VISIBLE);
        } else if ("weight".equals(type)) {
            valueView.setHealthDataName(AppContext.getString(R.string.rs_main_health_detail_weight));
        } else if (HealthTypeDialog.nameOf(type) != 0) {
            valueView.setHealthDataName(AppContext.getString(HealthTypeDialog.nameOf(type)));
            valueView.setHealthDataUnit(AppContext.getString(HealthTypeDialog.unitOf(type)));
            // Single-value indicators hide the second view. The weight branch leaves it as the
            // layout has it, because there it is the BMI view.
            value2View.setVisibility(View.GONE);
        }
    }

    public void onEventMainThread(HealthReportAllData.HealthReportData data) {
        reading = data;
        // A null name keeps the current indicator. A different name relabels the views before the
        // values are set.
        if (data.name != null && !data.name.equals(healthType)) {
            healthType = data.name;
            showName(healthType);
        }
        // For example, "120/80" gives "120" and "80", and "36.5" gives only "36.5". A null value
        // shows an empty first value. When there is only one part, value2View keeps whatever it
        // showed before.
        String[] values = data.value == null ? new String[]{""} : data.value.split("/");
        valueView.setHealthDataValue(values[0]);
        if (values.length > 1) {
            value2View.setHealthDataValue(values[1]);
        }
        judgeView.setText(data.judge);
        // An isalarm of "1" or "2" gives the alarm colour. Any other value, null included, gives
        // the normal text colour.
        judgeView.setTextColor(AppContext.getColor("1".equals(data.isalarm) || "2".equals(data.isalarm)
                ? R.color.main_health_item_alarm_color : R.color.rs_font_text_color));
        timeView.setText(TextUtils.isEmpty(data.rs_time) ? "" : data.rs_time);
        // Submit follows each event, so a later live value can turn it off again after a result
        // has turned it on.
        submitView.setEnabled(data.rs_isCanSubmit);
        // An error always lets the user leave.
        canBack = data.rs_isCanBack || data.rs_errorCode != 0;
    }

    /** The scale's measurement failed. */
    public void onEventMainThread(String event) {
        if ("dataError".equals(event)) {
            // The fields of the last reading stay on screen. Only the judgement text is replaced
            // by the failure message.
            judgeView.setText(R.string.health_device_test_failed);
            submitView.setEnabled(false);
            canBack = true;
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_next_btn_health_detail) {
            // Submit is only enabled by an event, so reading holds the latest event whenever this
            // is reached.
            presenter.reportHealthData(reading);
        } else if (view.getId() == R.id.tv_judge_health_detail && reading != null) {
            Intent intent = new Intent(context, HealthMedicalExplanationActivity2.class);
            // Passes healthType as it stands now, which may already have been switched by an
            // event.
            intent.putExtra("health_name", healthType);
            startActivity(intent);
        }
    }

    /** The submitted reading was taken: the page closes. */
    @Override
    public void handleData(HealthReportAllData.HealthReportData data) {
        // Closes the whole host activity, not just this fragment.
        rsActivity.finish();
    }

    @Override
    public boolean canGoBack() {
        // The same flag that gates the top bar's left button, so both ways of leaving behave
        // alike.
        return canBack;
    }

    @Override
    public void onTopBarLeftClick(View view) {
        // While a measurement forbids leaving and no error has arrived, the tap is ignored.
        if (canBack) {
            rsActivity.finish();
        }
    }

    @Override
    public void onTopBarRightClick(View view) {
    }

    @Override
    public void showProgress() {
        showRsProgress();
    }

    @Override
    public void hideProgress() {
        dismissRsProgress();
    }
}
