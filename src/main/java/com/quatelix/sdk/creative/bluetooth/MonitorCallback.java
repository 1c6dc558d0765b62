/*
 * Each measurement callback ends in post, which builds one reading and sends it on EventBus. ECG
 * points are gathered from begin to result, and lastName keeps the last reading's name so a lost
 * link is reported under it. The connection decides whether the end of a link counts as a loss.
 */
package com.quatelix.sdk.creative.bluetooth;

import com.c.a.DeviceCallback;
import com.c.b.CommandProtocol;
import com.quatelix.ihealth.model.rs.HealthReportAllData.HealthReportData;
import com.quatelix.ihealth.utils.FormatUtil;
import com.quatelix.ihealth.utils.HealthChecker;
import com.quatelix.ihealth.utils.LogUtil;
import com.quatelix.sdk.creative.service.EcgDataStore;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns the monitor's events into waves in {@link EcgDataStore} and readings (a new HealthReportData
 * each, named as the health types are: ECG, oxygen, bloodPressure, temperature, bloodGlucose) posted
 * on EventBus for the measuring page.
 */
class MonitorCallback implements DeviceCallback {
    private final BluetoothConnection connection;
    private final List<String> ecgPoints = new ArrayList<String>();
    /**
     * Pulse rate from the latest realtime frame, read when the ECG result arrives.
     */
    private int ecgPR;
    /**
     * Starts as ECG, so a loss before any reading is reported as an ECG one.
     */
    private String lastName = "ECG";

    MonitorCallback(BluetoothConnection connection) {
        this.connection = connection;
    }

    /**
     * Posts a reading. While not done it is a live value (the page can't be left or submit); done
     * with an alarm level it is a result to submit; done without one it is a failure (error 7).
     */
    private void post(String name, String value, String judge, String isalarm, boolean done) {
        HealthReportData data = new HealthReportData();
        data.name = name;
        data.value = value;
        data.judge = judge;
        data.isalarm = isalarm;
        // Done with an alarm level, the reading can be submitted and left, with error 0; done with
        // a null level, it can only be left, with error 7; not done, neither is allowed and the
        // error is 0.
        data.rs_isCanSubmit = done && isalarm != null;
        data.rs_isCanBack = done;
        data.rs_errorCode = done && isalarm == null ? 7 : 0;
        if (data.rs_isCanSubmit) {
            data.rs_time = FormatUtil.formatHealthInputTime(System.currentTimeMillis());
            data.collect_time = FormatUtil.formatHealthInputTime(data.rs_time);
        }
        if ("ECG".equals(name)) {
            // A copy, so clearing ecgPoints for the next measurement leaves the posted list
            // intact.
            data.ecgDataList = new ArrayList<String>(ecgPoints);
        }
        lastName = name;
        EventBus.getDefault().post(data);
    }

    private void failed(String name, String empty) {
        post(name, empty, "测量失败", null, true);
    }

    @Override
    public void OnConnectLose() {
        // Posts only when linkLost reports a loss, so a local disconnect stays silent; the value
        // is "--".
        if (connection.linkLost()) {
            post(lastName, "--", "断开连接", null, true);
        }
    }

    @Override
    public void OnGetDeviceID(String deviceID) {
        LogUtil.d("monitor id " + deviceID);
    }

    @Override
    public void OnGetDeviceVer(int devviceVer, int ecgVer, int date, int month, int year, int mode) {
        LogUtil.d("monitor version " + devviceVer + "." + ecgVer);
    }

    @Override
    public void OnGetECGAction(boolean isBegin) {
        EcgDataStore.isECGData = isBegin;
        // Points are cleared only when a measurement begins, so an end keeps them for the result.
        if (isBegin) {
            ecgPoints.clear();
            post("ECG", "--", "正在测量", null, false);
        }
    }

    @Override
    public void OnGetECGRealTime(CommandProtocol.WaveFrame wf, int ecgPR, boolean leadOFF,
            int compressFlag, int frame) {
        EcgDataStore.isECGData = true;
        // The points go both to the shared draw queue and, as text, to the list sent with the
        // result.
        EcgDataStore.DRAWDATA.addAll(wf.data);
        for (CommandProtocol.WavePoint p : wf.data) {
            ecgPoints.add(String.valueOf(p.data));
        }
        this.ecgPR = ecgPR;
    }

    @Override
    public void OnGetECGResult(int type, int grade) {
        String pr = String.valueOf(ecgPR);
        // A pulse rate of 0 or less counts as failure; for example, with no frames since this
        // callback was created it is still 0 and "--" is posted.
        if (ecgPR > 0) {
            post("ECG", pr, HealthChecker.CheckEcg(pr), HealthChecker.CheckEcgAlarm(pr), true);
        } else {
            failed("ECG", "--");
        }
    }

    @Override
    public void OnGetECGVer(int major, int minor, int major2, int minor2) {
    }

    @Override
    public void OnGetNIBPAction(int type) {
    }

    @Override
    public void OnGetNIBPResult(boolean inited, int pr, int bPm, int bPs, int bPd, int grade, int typ) {
        // inited true is handled as an error: typ is logged and a failure with "__/__" is posted.
        if (inited) {
            LogUtil.d("NIBP error " + typ);
            failed("bloodPressure", "__/__");
        } else {
            // bPs over bPd, so 120 and 80 give "120/80"; pr, bPm and grade are not used.
            post("bloodPressure", bPs + "/" + bPd, HealthChecker.CheckBloodPressure(bPs, bPd),
                    HealthChecker.CheckBloodPressureAlarm(bPs, bPd), true);
        }
    }

    @Override
    public void OnGetNIBPRealTime(boolean isExit, int preassure) {
        // A pressure of 150 gives "150/__" as a live value, not done.
        post("bloodPressure", preassure + "/__", "正在测量", null, false);
    }

    @Override
    public void OnGetSpO2Wave(List<CommandProtocol.WavePoint> wpl) {
        EcgDataStore.SPOWAVE.addAll(wpl);
    }

    @Override
    public void OnGetSpO2Param(int spo2, int PR, float pb, boolean isProbe, int barRise) {
        // Without a probe, or with spo2 at 0, nothing is posted, not even a failure; every valid
        // event posts a finished result.
        if (isProbe && spo2 > 0) {
            post("oxygen", String.valueOf(spo2), HealthChecker.CheckBloodOxygen(spo2),
                    HealthChecker.CheckBloodOxygenAlarm(spo2), true);
        }
    }

    @Override
    public void OnGetTmp(boolean isConn, boolean enable, float temp, int channel, int vaild) {
        // vaild 0 is taken as a valid reading; any other value posts a failure.
        if (vaild == 0) {
            post("temperature", String.valueOf(temp), HealthChecker.CheckTem(temp),
                    HealthChecker.CheckTemAlarm(temp), true);
        } else {
            failed("temperature", "--");
        }
    }

    @Override
    public void OnGetPowerOff() {
        LogUtil.d("monitor powered off");
    }

    @Override
    public void OnGetNIBPStatus(int isErr, int Pro, int devState, int presHigh, int presLow) {
    }

    @Override
    public void OnGetSpO2Status(int isErr, int Pro, int devState, int frq, int qiangruo) {
    }

    @Override
    public void OnGetTmpStatus(int isErr, int Pro, int devState, int channle, int ErrVale) {
    }

    @Override
    public void OnGetGluStatus(int isErr, int Pro, int devState, int channle, int ErrVale) {
    }

    @Override
    public void OnGetGlu(float glu, int status) {
        // Status 0 posts the reading; any other status posts a failure with "--".
        if (status == 0) {
            post("bloodGlucose", String.valueOf(glu), HealthChecker.CheckBloodSugar(glu),
                    HealthChecker.CheckBloodSugarAlarm(glu), true);
        } else {
            failed("bloodGlucose", "--");
        }
    }

    @Override
    public void OnGetNIBPMode(int mode) {
    }
}
