/*
 * Forwards connection and measurement events from BluetoothConnector to a TempDeviceFragment.
 * Start shows the progress indicator, success hides it and opens the test page, and failure hides
 * it and shows a long toast. Temperature results, successful or failed, are posted on the default
 * EventBus as the same data type, so subscribers must tell them apart from the data itself.
 */
package com.quatelix.ihealth.device;

import com.quatelix.ihealth.model.rs.HealthReportAllData;
import com.quatelix.ihealth.utils.AppContext;
import com.quatelix.ihealth.utils.ToastUtil;
import com.quatelix.ihealth.utils.bluetooth.BluetoothConnector;

import de.greenrobot.event.EventBus;

class DeviceConnectCallback implements BluetoothConnector.ConnectStateListener {
    final TempDeviceFragment owner;

    DeviceConnectCallback(TempDeviceFragment tempDeviceFragment) {
        owner = tempDeviceFragment;
    }

    @Override
    public void startConnectDevice() {
        owner.showRsProgress();
    }

    @Override
    public void connectSuccessDevice() {
        owner.dismissRsProgress();
        owner.startTestPage();
    }

    @Override
    public void connectFailedDevice() {
        owner.dismissRsProgress();
        ToastUtil.showLongToast(AppContext.getContext(), "\u8fde\u63a5\u5931\u8d25");
    }

    @Override
    public void onTestSuccessTemp(HealthReportAllData.HealthReportData data) {
        EventBus.getDefault().post(data);
    }

    @Override
    public void onTestFailedTemp(HealthReportAllData.HealthReportData data) {
        EventBus.getDefault().post(data);
    }
}
