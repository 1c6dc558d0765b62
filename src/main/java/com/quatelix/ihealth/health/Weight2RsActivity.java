/*
 * Runs a measurement session each time startMeasure is called. It sets the status views to
 * connected, shows a cancelable progress dialog and binds BthCommService, keeping the bind result
 * in serviceBound. The watchdog callback never touches views for a reading: onWeight only posts to
 * messageHandler, with message 0 carrying the weight string. onConnected hands the user's profile
 * bytes to an AlertLevelWriter it starts. serviceBound guards each unbind, whether it comes from a
 * disconnection, a restart or onDestroy.
 */
package com.quatelix.ihealth.health;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.quatelix.ihealth.base.RsBaseActivity;
import com.quatelix.ihealth.database.UserDataDao;
import com.quatelix.ihealth.model.rs.UserData;
import com.quatelix.ihealth.utils.AppPreferences;
import com.quatelix.ihealth.utils.FormatUtil;
import com.quatelix.ihealth.utils.HealthChecker;
import com.quatelix.ihealth.weiget.RsTopBar;
import com.quatelix.sdk.belter.ble.BthCommService;
import com.quatelix.sdk.belter.ble.ConnectWatchdog;
import com.theme.assist.R;

import java.util.Locale;

/**
 * The ef700b4 (Belter BLE scale) page: binds BthCommService, whose thread finds and connects the scale; the weight
 * it reads arrives through messageHandler and is shown with the BMI from the stored height.
 */
public class Weight2RsActivity extends RsBaseActivity {

    boolean serviceBound;
    boolean isMeasuring;
    ConnectWatchdog bthThread;
    final Handler messageHandler = new WeightHandler(this);
    final ServiceConnection serviceConnection = new WeightServiceConnection(this);
    private final WeightBluetoothReceiver bluetoothReceiver = new WeightBluetoothReceiver(this);

    final ConnectWatchdog.BthCallBack bthCallBack = new ConnectWatchdog.BthCallBack() {
        @Override
        public void onConnected() {
            dismissRsProgress();
            // The profile is rebuilt on each connection, so a changed height or age is sent the
            // next time.
            new AlertLevelWriter(Weight2RsActivity.this, userProfile()).start();
        }

        @Override
        public void onWeight(String weight) {
            // A null reading becomes the empty message 4 instead of message 0, so message 0 always
            // carries a string.
            if (weight != null) {
                messageHandler.obtainMessage(0, weight).sendToTarget();
            } else {
                messageHandler.sendEmptyMessage(4);
            }
        }

        @Override
        public void onDisconnected() {
            dismissRsProgress();
            // Guarded because unbinding a connection that is not bound throws
            // IllegalArgumentException.
            if (serviceBound) {
                unbindService(serviceConnection);
                serviceBound = false;
            }
            // The fail views appear only after a session has been started.
            if (isMeasuring) {
                showState(false);
            }
        }
    };

    private RsTopBar topBar;
    private TextView timeText, weightText, bmiText, judgeText;

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_health_2rs_weight);
    }

    @Override
    public void initView() {
        topBar = (RsTopBar) findViewById(R.id.top_bar);
        timeText = (TextView) findViewById(R.id.weight_TestTime_tv);
        weightText = (TextView) findViewById(R.id.weight_tv);
        bmiText = (TextView) findViewById(R.id.bmi_tv);
        judgeText = (TextView) findViewById(R.id.weight_judge_tv);
    }

    @Override
    public void initListener() {
        topBar.setOnTopBarClickListener(new WeightTopBarListener(this));
        findViewById(R.id.reconnect_btn).setOnClickListener(this);
        findViewById(R.id.retest_btn).setOnClickListener(this);
    }

    @Override
    public void initData() {
        registerReceiver(bluetoothReceiver, new IntentFilter("bluetooth_off"));
        startMeasure();
    }

    private void startMeasure() {
        if (serviceBound) {
            // A restart drops the previous binding first. serviceBound is then overwritten by the
            // new bindService result.
            unbindService(serviceConnection);
        }
        isMeasuring = true;
        showState(true);
        showRsProgress();
        // Backing out of the dialog hands control to WeightDialogCancelListener.
        mProgress.setCancelable(true);
        mProgress.setOnCancelListener(new WeightDialogCancelListener(this));
        serviceBound = bindService(new Intent(this, BthCommService.class), serviceConnection, BIND_AUTO_CREATE);
    }

    private void showState(boolean connected) {
        findViewById(R.id.connect_status_success_lin).setVisibility(connected ? View.VISIBLE : View.GONE);
        findViewById(R.id.connect_success_lin).setVisibility(connected ? View.VISIBLE : View.GONE);
        findViewById(R.id.connect_status_fail_lin).setVisibility(connected ? View.GONE : View.VISIBLE);
        findViewById(R.id.connect_fail_lin).setVisibility(connected ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // Reconnect and retest do the same thing: they start a whole new session.
        if (v.getId() == R.id.reconnect_btn || v.getId() == R.id.retest_btn) {
            startMeasure();
        }
    }

    /** Gender, age and height of the signed-in user, for the scale's user setting. */
    private byte[] userProfile() {
        UserData user = UserDataDao.findById(UserData.class, AppPreferences.getUserId());
        if (user == null) {
            return new byte[0];
        }
        // Only a plain one-to-three-digit age is used. A yyyyMMdd birthday or any other text is
        // sent as 0.
        int age = user.age != null && user.age.matches("\\d{1,3}") ? Integer.parseInt(user.age) : 0;
        // Each value is cut to one byte. For example, height 175 becomes the byte -81, whose
        // unsigned value is still 175. An unknown user gives an empty profile.
        return new byte[]{(byte) user.gender, (byte) age, (byte) user.height};
    }

    void DealWithData(String data) {
        // Throws NumberFormatException on text that is not a number, before any view is changed.
        float weight = Float.parseFloat(data);
        timeText.setText(FormatUtil.formatHealthInputTime(System.currentTimeMillis()));
        weightText.setText(getString(R.string.weight_2rs_weight, data));
        UserData user = UserDataDao.findById(UserData.class, AppPreferences.getUserId());
        if (user != null && user.height > 0) {
            // Height is in centimetres: 70 kg at 175 cm gives 70 / (1.75 × 1.75) ≈ 22.9.
            float bmi = weight / (user.height / 100f * user.height / 100f);
            bmiText.setText(String.format(Locale.US, "BMI %.1f", bmi));
            judgeText.setText(HealthChecker.CheckBmi(bmi));
        } else {
            judgeText.setText(HealthChecker.CheckWeight(weight));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Paired with the registration in initData.
        unregisterReceiver(bluetoothReceiver);
        if (serviceBound) {
            unbindService(serviceConnection);
            serviceBound = false;
        }
    }
}
