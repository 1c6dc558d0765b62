/*
 * Turns scale SDK callbacks into one of two outcomes. Failures before a connection close the
 * progress dialog and show a long toast. Everything else rewrites the owner's single shared
 * reportData and posts it on EventBus, so subscribers receive the same instance each time. The
 * weighed flag is cleared on connection and set by a result or a failed weighing, so a later lost
 * connection is reported only while no outcome has arrived.
 */
package com.quatelix.ihealth.device;

import com.quatelix.ihealth.utils.AppContext;
import com.quatelix.ihealth.utils.FormatUtil;
import com.quatelix.ihealth.utils.HealthChecker;
import com.quatelix.ihealth.utils.ToastUtil;
import com.quatelix.sdk.scale.ScaleListener;

import de.greenrobot.event.EventBus;

/**
 * Relays the gs20g scale's states to WeightDeviceFragment and posts the weighing, as "weight/BMI", to the
 * measuring page on EventBus.
 */
class ScaleStateCallback implements ScaleListener {
    final WeightDeviceFragment owner;
    /** Whether the scale has delivered this connection's weighing (it switches itself off afterwards). */
    private boolean weighed;

    ScaleStateCallback(WeightDeviceFragment owner) {
        this.owner = owner;
    }

    private void fail(String message) {
        owner.dismissRsProgress();
        ToastUtil.showLongToast(AppContext.getContext(), message);
    }

    private void post(String value, String judge, int errorCode, boolean done) {
        owner.reportData.name = "weight";
        owner.reportData.value = value;
        owner.reportData.judge = judge;
        owner.reportData.rs_errorCode = errorCode;
        // Submit needs a finished report with no error. BleWeight posts with done false, so both
        // flags are cleared. BleWeightFail with code 3 allows going back but not submitting.
        owner.reportData.rs_isCanSubmit = done && errorCode == 0;
        owner.reportData.rs_isCanBack = done;
        EventBus.getDefault().post(owner.reportData);
    }

    @Override
    public void noDevicesFound() {
        fail("未搜索到设备");
    }

    @Override
    public void notNetWork() {
        post("__", "网络不可用", 7, true);
    }

    @Override
    public void BleConnectFail() {
        fail("连接失败");
    }

    @Override
    public void BleConnectLost() {
        if (!weighed) {
            post("__", "断开连接", 7, true);
        }
    }

    @Override
    public void BleConnectSuccess() {
        owner.dismissRsProgress();
        weighed = false;
        owner.startTestPage();
    }

    @Override
    public void BleWeight() {
        post("__", "正在测量", 0, false);
    }

    @Override
    public void BleWeightFail(int errorCode) {
        weighed = true;
        post("__", "测量失败", errorCode, true);
    }

    @Override
    public void openBleSettingCancel() {
        fail("请打开蓝牙");
    }

    @Override
    public void unableBleModule() {
        fail("本机没有找到蓝牙硬件或驱动");
    }

    @Override
    public void backResult(String age, String gender, String weight, String height, String bmi, String bodyfat,
            String bodyfatrate, String fatfreemass, String watercontent, String watercontentrate,
            String visceralfatindex, String bonemass, String musclemass, String basalmetabolicrate, String bfmt,
            String bfmal, String bfmar, String bfmll, String bfmlr, String lmt, String lmal, String lmar,
            String lmll, String lmlr) {
        weighed = true;
        owner.reportData.rs_time = FormatUtil.formatHealthInputTime(System.currentTimeMillis());
        // collect_time is derived from the rs_time string just formatted, not from the clock
        // again, so both fields come from one reading.
        owner.reportData.collect_time = FormatUtil.formatHealthInputTime(owner.reportData.rs_time);
        owner.reportData.isalarm = HealthChecker.CheckBmiAlarm(Float.valueOf(bmi));
        // The value becomes, for example, "72.5/23.1". If bmi is not a number, Float.valueOf has
        // already thrown above, so nothing is posted even though weighed is set.
        post(weight + "/" + bmi, HealthChecker.CheckBmi(Float.valueOf(bmi)), 0, true);
    }
}
