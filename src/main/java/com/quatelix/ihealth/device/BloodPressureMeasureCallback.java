/*
 * Turns each blood-pressure device event into an update of the fragment's shared reportData, then
 * posts that object on the default EventBus. The same object is changed and posted every time, so
 * subscribers always receive one object holding the latest state. The value text goes from "__/__"
 * to a live "reading/__" while measuring and to "systolic/diastolic" on a result. It returns to
 * "__/__" on disconnect or error. Connect and disconnect also close the fragment's progress
 * dialog, and a successful connect opens the test page.
 */
package com.quatelix.ihealth.device;

import android.bluetooth.BluetoothDevice;
import android.widget.Toast;

import com.iknet.iknetbluetoothlibrary.MeasurementResult;
import com.iknet.iknetbluetoothlibrary.measure.MeasureListener;
import com.quatelix.ihealth.utils.AppContext;
import com.quatelix.ihealth.utils.FormatUtil;
import com.quatelix.ihealth.utils.HealthChecker;
import com.quatelix.ihealth.utils.LogUtil;

import de.greenrobot.event.EventBus;

import java.util.List;

class BloodPressureMeasureCallback implements MeasureListener {

    /**
     * Starts as the placeholder "__/__" and is rewritten by each event before being copied into
     * reportData.value.
     */
    String value ;
    /**
     * Used as the report name only by onRunning; the other events write the literal
     * "bloodPressure".
     */
    String measureType ;
    final BloodPressureDeviceFragment fragment ;
    
    BloodPressureMeasureCallback (BloodPressureDeviceFragment fragment ) {
        this.fragment = fragment;
        
        value = "__/__";
        measureType = "bloodPressure";
    }
    
    @Override
    public void onFoundFinish(List<BluetoothDevice> devices) {
        LogUtil.d(">>>>>>>  onFoundFinish " + devices.toString());

        //如果未搜索到设备，提示用户
        if (devices.size() == 0) {
            // An empty list only produces a short toast; a non-empty list is just logged.
            Toast.makeText(AppContext.getContext(), "未搜索到设备", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onDisconnected(BluetoothDevice device) {
        LogUtil.d(">>>>>>>  onDisconnected ");
        // Disconnect closes the progress dialog and reports error code 7 with the value reset,
        // back allowed and submit blocked.
        fragment.dismissRsProgress();

        fragment.reportData.rs_isCanSubmit = false ;
        fragment.reportData.rs_isCanBack = true ;
        fragment.reportData.name = "bloodPressure" ;
        fragment.reportData.judge = "断开连接";
        value = "__/__" ;
        fragment.reportData.value = value;

        fragment.reportData.rs_errorCode = 7 ;
        EventBus.getDefault().post(fragment.reportData);
    }

    @Override
    public void onConnected(boolean connectSuccess, BluetoothDevice device) {
        LogUtil.d("  >>>> 连接成功   " + connectSuccess); 

        // Progress is dismissed on both outcomes; a failed connection only shows a timeout toast
        // and posts no report.
        fragment.dismissRsProgress();
        
        if (connectSuccess) { //连接成功if
            fragment.startTestPage();
        } else {
            Toast.makeText(AppContext.getContext(), "连接超时", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onRunning(String run) {
        LogUtil.d("  >>>> 实时值:   " + run); 

        fragment.reportData.judge = "正在测量" ;
        fragment.reportData.name = measureType ;
        // A live reading fills only the first half, so "120" becomes "120/__". Both back and
        // submit are blocked while measuring; an error code left by an earlier failure is cleared.
        value = run + "/__";
        fragment.reportData.value = value;
        
        fragment.reportData.rs_errorCode = 0 ;
        fragment.reportData.rs_isCanSubmit = false ;
        fragment.reportData.rs_isCanBack =  false ;
        EventBus.getDefault().post(fragment.reportData);
    }

    @Override
    public void onMeasureResult(MeasurementResult result) {
        int checkShrink = result.getCheckShrink();
        int checkDiastole = result.getCheckDiastole();
        LogUtil.d("  >>>> 结果值:   " + checkShrink + "/" + checkDiastole); 
        
        // Only a finished result can be submitted; an error code left by an earlier failure is cleared.
        fragment.reportData.rs_errorCode = 0 ;
        fragment.reportData.rs_isCanSubmit = true ;
        fragment.reportData.rs_isCanBack = true ;
        fragment.reportData.name = "bloodPressure" ;
        
        // Example: a shrink of 120 and a diastole of 80 give "120/80", and the same pair feeds the
        // judge text and alarm flag from HealthChecker.
        value = checkShrink + "/" + checkDiastole;
        fragment.reportData.value = value;

        fragment.reportData.rs_time = FormatUtil.formatHealthInputTime(System.currentTimeMillis());
        // collect_time is derived from rs_time by a second formatHealthInputTime call rather than
        // read from the clock again.
        fragment.reportData.collect_time = FormatUtil.formatHealthInputTime(fragment.reportData.rs_time);
        fragment.reportData.judge = HealthChecker.CheckBloodPressure(checkShrink, checkDiastole);
        fragment.reportData.isalarm = HealthChecker.CheckBloodPressureAlarm(checkShrink, checkDiastole);

        EventBus.getDefault().post(fragment.reportData);
    }

    @Override
    public void onMeasureError() {
        LogUtil.d("  >>>>  onMeasureError  "); 
        
        // Same outcome as a disconnect apart from the judge text: error code 7, placeholder value,
        // back allowed, submit blocked, but the progress dialog is left as it is.
        fragment.reportData.rs_isCanSubmit = false ;
        fragment.reportData.rs_isCanBack = true ;
        fragment.reportData.name = "bloodPressure" ;
        fragment.reportData.judge = "测量失败";
        value = "__/__" ;
        fragment.reportData.value = value;
        
        fragment.reportData.rs_errorCode = 7 ;
        EventBus.getDefault().post(fragment.reportData);
    }

    @Override
    public void onPower(String power) {
    }

}
