/*
 * Links and measures the "device_bp_88a" blood-pressure device through the BloodPressureManager
 * singleton opened in initData. A next-button click first drops other connected devices so only
 * one is linked. If this device is already connected, it opens the test page and starts measuring;
 * otherwise it checks Bluetooth and registers BloodPressureMeasureCallback with the manager. That
 * callback fills the shared reportData field and calls startTestPage and the progress methods
 * here.
 */
package com.quatelix.ihealth.device;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Bundle;

import com.iknet.iknetbluetoothlibrary.measure.MeasureListener;
import com.quatelix.ihealth.activitys.rs.HealthContainerActivity;
import com.quatelix.ihealth.activitys.rs.HealthContainerActivity.HealthPageType;
import com.quatelix.ihealth.base.BaseFragment;
import com.quatelix.ihealth.model.rs.HealthReportAllData;
import com.quatelix.ihealth.utils.AppContext;
import com.quatelix.ihealth.utils.LogUtil;
import com.quatelix.ihealth.utils.ToastUtil;
import com.quatelix.ihealth.utils.bluetooth.BloodPressureManager;
import com.quatelix.ihealth.utils.bluetooth.BluetoothConnector;
import com.quatelix.ihealth.utils.bluetooth.HealthDeviceManager;

public class BloodPressureDeviceFragment extends LinkDeviceFragment {

    private BloodPressureManager bpManager;

    private MeasureListener measureCallback = new BloodPressureMeasureCallback(this);

    /**
     * Package-visible because BloodPressureMeasureCallback fills and posts this same object on
     * every device event.
     */
    HealthReportAllData.HealthReportData reportData = new HealthReportAllData.HealthReportData();

    @Override
    protected void initData() {
        bpManager = BloodPressureManager.getInstance();
        bpManager.openBloodpressureManager();
    }

    final void startTestPage() {
        Bundle bundle = new Bundle();
        bundle.putString(ARG_PARAM1, deviceType);
        bundle.putString(ARG_PARAM2, deviceModel);
        HealthContainerActivity.startA(bundle, HealthPageType.HEALTH_DEVICE_TEST_FRAGMENT);
    }

    public static BaseFragment instance(Bundle bundle) {
        BloodPressureDeviceFragment fragment = new BloodPressureDeviceFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void nextBtnClick(String type) {
        //保证只能同时连接一个设备
        if (HealthDeviceManager.isConnectDevices("device_pc304")) {
            // A connected "device_pc304", or a "device_bp_88a" held by BluetoothConnector, is
            // disconnected first, leaving only this manager's link.
            HealthDeviceManager.getInstance().resetHealthDeviceStatus();
            HealthDeviceManager.getInstance().disConnectDevice();
        }
        if (BluetoothConnector.getInstance().isConnectDevices("device_bp_88a")) {
            BluetoothConnector.getInstance().disConnectDevice();
        }
        if ("device_bp_88a".equals(type)) {
            // Other types do nothing here; when already connected, the test page opens before
            // measuring starts.
            if (bpManager.isConnectDevices(type)) {
                startTestPage();
                bpManager.start();
            } else {
                openBluetooth();
            }
        }
    }

    public void openBluetooth() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // No default adapter means no Bluetooth hardware, so a long toast is shown and no callback
        // is registered.
        if (adapter == null) {
            //如果本机不支持蓝牙
            ToastUtil.showLongToast(AppContext.getContext(), "本机没有找到蓝牙硬件或驱动");
            return;
        }

        //判断蓝牙是否打开
        if (!adapter.isEnabled()) {
            //获取打开蓝牙的Intent
            Intent openIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            //打开蓝牙
            startActivityForResult(openIntent, 1);
        } else {
            // When Bluetooth is off, the enable prompt's answer returns to onActivityResult with
            // request code 1; when it is already on, measuring is set up at once.
            startMeasure();
        }
    }

    /**
     * 设置测量对象，并显示进度
     */
    private void startMeasure() {
        bpManager.setHealthBloodpressureTtDeviceTestHandler(measureCallback);
        showRsProgress();
        LogUtil.d(">>>>>>>  showRsProgress ");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtil.d(">>>>>>>  onActivityResult ");
        switch (requestCode) {
            case 1:
                // The callback is registered whatever resultCode holds, and no progress dialog is
                // shown on this path.
                bpManager.setHealthBloodpressureTtDeviceTestHandler(measureCallback);
                break;

            default:
                break;
        }
    }

}
