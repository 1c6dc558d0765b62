/*
 * Links a "device_pc304" or "device_pc_80b" device through the HealthDeviceManager singleton. A
 * next-button click first disconnects a "device_dt_8861" held by BluetoothConnector. If the
 * manager is already connected, it opens the test page at once; otherwise it launches the
 * manager's connect screen for deviceModel with request code 256. A result code of 1 from that
 * screen counts as connected and also opens the test page.
 */
package com.quatelix.ihealth.device;

import android.content.Intent;
import android.os.Bundle;

import com.quatelix.ihealth.activitys.rs.HealthContainerActivity;
import com.quatelix.ihealth.activitys.rs.HealthContainerActivity.HealthPageType;
import com.quatelix.ihealth.base.RsBaseActivity;
import com.quatelix.ihealth.utils.AppContext;
import com.quatelix.ihealth.utils.LogUtil;
import com.quatelix.ihealth.utils.ToastUtil;
import com.quatelix.ihealth.utils.bluetooth.BluetoothConnector;
import com.quatelix.ihealth.utils.bluetooth.HealthDeviceManager;

public class DeviceBindFragment extends LinkDeviceFragment {

    private HealthDeviceManager deviceManager;

    @Override
    protected void initData() {
        deviceManager = HealthDeviceManager.getInstance();
    }

    @Override
    public void nextBtnClick(String type) {
        if (BluetoothConnector.getInstance().isConnectDevices("device_dt_8861")) {
            BluetoothConnector.getInstance().disConnectDevice();
        }
        if ("device_pc304".equals(type) || "device_pc_80b".equals(type)) {
            // Other types are ignored; prepareConnectDevice is called before the connection check
            // on every click.
            deviceManager.prepareConnectDevice();
            checkAndConnect();
        }
    }

    private void startTestPage() {
        Bundle bundle = new Bundle();
        bundle.putString(ARG_PARAM1, deviceType);
        bundle.putString(ARG_PARAM2, deviceModel);
        // After starting the test page, the container is finished through the context, which must
        // be an RsBaseActivity for the cast to succeed.
        HealthContainerActivity.startA(bundle, HealthPageType.HEALTH_DEVICE_TEST_FRAGMENT);
        ((RsBaseActivity) context).finishContainer();
    }

    public static LinkDeviceFragment instance(Bundle bundle) {
        DeviceBindFragment fragment = new DeviceBindFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private void checkAndConnect() {
        if (deviceManager.isConnectDevice()) {
            ToastUtil.showShortToast(AppContext.getContext(), "您已经绑定该了设备");
            startTestPage();
        } else {
            startActivityForResult(deviceManager.getConnectIntent(deviceModel), 256);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 256:
                LogUtil.d("连接成功 resultCode: " + resultCode);
                // Only resultCode 1 counts as success; any other code is only logged.
                if (resultCode == 1) {
                    ToastUtil.showLongToast(AppContext.getContext(), "连接成功");
                    startTestPage();
                }
                break;

            default:
                break;
        }
    }
}
