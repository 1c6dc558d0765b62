/*
 * Links the "device_dt_8861" device through the BluetoothConnector singleton. initData creates the
 * report object and registers two broadcast receivers, one for adapter state, scan mode, bond and
 * found-device broadcasts and one for found devices and discovery finishing. It then hands
 * connectListener and reportData to the connector. A next-button click drops any connected
 * "device_pc304", then opens the test page if "device_dt_8861" is already linked or asks the
 * connector to open Bluetooth. onDestroy unregisters both receivers.
 */
package com.quatelix.ihealth.device;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;

import com.quatelix.ihealth.activitys.rs.HealthContainerActivity;
import com.quatelix.ihealth.activitys.rs.HealthContainerActivity.HealthPageType;
import com.quatelix.ihealth.base.BaseFragment;
import com.quatelix.ihealth.model.rs.HealthReportAllData;
import com.quatelix.ihealth.utils.AppContext;
import com.quatelix.ihealth.utils.LogUtil;
import com.quatelix.ihealth.utils.ToastUtil;
import com.quatelix.ihealth.utils.bluetooth.BluetoothConnector;
import com.quatelix.ihealth.utils.bluetooth.HealthDeviceManager;

public class TempDeviceFragment extends LinkDeviceFragment {

    BluetoothDevice device;
    BluetoothConnector deviceManager;

    /**
     * Created in initData and passed to the connector together with connectListener, so the
     * connector receives this same object.
     */
    private HealthReportAllData.HealthReportData reportData;

    /**
     * 注册广播，获取蓝牙搜索到的蓝牙设备
     */
    private final BroadcastReceiver foundReceiver = new BluetoothFoundReceiver(this);

    /**
     * 注册广播，监听蓝牙状态变化
     */
    BroadcastReceiver stateReceiver = new BluetoothConnectReceiver(this);

    @Override
    protected void initData() {

        reportData = new HealthReportAllData.HealthReportData();
        // 初始化蓝牙广播监听
        IntentFilter filterB = new IntentFilter();
        filterB.addAction(BluetoothDevice.ACTION_FOUND);
        filterB.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        filterB.addAction(BluetoothAdapter.ACTION_SCAN_MODE_CHANGED);
        filterB.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        // Both filters include ACTION_FOUND, so each found-device broadcast reaches both
        // receivers.
        context.registerReceiver(stateReceiver, filterB);

        IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);

        context.registerReceiver(foundReceiver, filter);

        deviceManager = BluetoothConnector.getInstance();
        deviceManager.setHealthTempGMDeviceConnectHandler(connectListener, reportData);
    }

    /**
     * Package-visible so other classes in this package can open the test page; unlike
     * DeviceBindFragment, this screen is not closed afterwards.
     */
    final void startTestPage() {
        Bundle bundle = new Bundle();
        LogUtil.d("mHealthType :  " + deviceType + "  mDeviceType :" + deviceModel);
        bundle.putString(ARG_PARAM1, deviceType);
        bundle.putString(ARG_PARAM2, deviceModel);
        HealthContainerActivity.startA(bundle, HealthPageType.HEALTH_DEVICE_TEST_FRAGMENT);
    }

    public static BaseFragment instance(Bundle bundle) {
        TempDeviceFragment fragment = new TempDeviceFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void nextBtnClick(String type) {

        //保证只能同时连接一个设备
        if (HealthDeviceManager.isConnectDevices("device_pc304")) {
            HealthDeviceManager.getInstance().resetHealthDeviceStatus();
            HealthDeviceManager.getInstance().disConnectDevice();
        }

        // The already-linked check runs for any type; only when nothing is linked must the type be
        // "device_dt_8861" for Bluetooth to be opened.
        if (deviceManager.isConnectDevices("device_dt_8861")) {
            ToastUtil.showShortToast(AppContext.getContext(), "您已经绑定该了设备");
            startTestPage();
        } else if ("device_dt_8861".equals(type)) {
            deviceManager.openBluetooth(rsActivity);
        }
    }

    BluetoothConnector.ConnectStateListener connectListener = new DeviceConnectCallback(this);

    @Override
    public void onDestroy() {
        super.onDestroy();
        // initData must have run first, since Android's unregisterReceiver throws
        // IllegalArgumentException for a receiver that was never registered.
        if (foundReceiver != null) {
            context.unregisterReceiver(foundReceiver);
        }

        if (stateReceiver != null) {
            context.unregisterReceiver(stateReceiver);
        }
    }

}
