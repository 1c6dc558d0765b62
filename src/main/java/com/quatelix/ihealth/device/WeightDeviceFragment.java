/*
 * Sets the scale manager up once in initData: it takes the shared ScaleManager, installs a
 * callback bound to this fragment and sets SCALE_NAME as the device name. A next-button press of
 * type device_gs20g sends the user's profile, shows progress and connects. The callback later
 * closes the progress, opens the test page and fills reportData, which lives on this fragment.
 * Destroying the fragment disconnects the scale.
 */
package com.quatelix.ihealth.device;

import android.os.Bundle;

import com.quatelix.ihealth.activitys.rs.HealthContainerActivity;
import com.quatelix.ihealth.activitys.rs.HealthContainerActivity.HealthPageType;
import com.quatelix.ihealth.base.BaseFragment;
import com.quatelix.ihealth.database.UserDataDao;
import com.quatelix.ihealth.model.rs.HealthReportAllData;
import com.quatelix.ihealth.model.rs.UserData;
import com.quatelix.ihealth.utils.AppContext;
import com.quatelix.ihealth.utils.AppPreferences;
import com.quatelix.ihealth.utils.FormatUtil;
import com.quatelix.sdk.scale.ScaleManager;

import java.util.Calendar;
import java.util.Date;

/**
 * The gs20g body-fat scale page: drives ScaleManager with the stored height, gender and age; once the scale is
 * connected the measuring page opens, and ScaleStateCallback posts the analysed weighing to it.
 */
public class WeightDeviceFragment extends LinkDeviceFragment {
    static final String SCALE_NAME = "GS20G";

    ScaleManager scaleManager;
    HealthReportAllData.HealthReportData reportData = new HealthReportAllData.HealthReportData();

    public static BaseFragment instance(Bundle bundle) {
        WeightDeviceFragment fragment = new WeightDeviceFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initData() {
        scaleManager = ScaleManager.getInstance(AppContext.getContext());
        scaleManager.setBleStateListener(new ScaleStateCallback(this));
        scaleManager.setDeviceName(SCALE_NAME);
    }

    @Override
    public void nextBtnClick(String type) {
        if ("device_gs20g".equals(type)) {
            UserData user = UserDataDao.findById(UserData.class, AppPreferences.getUserId());
            // Without a stored user, no profile is sent before connecting.
            if (user != null) {
                scaleManager.setUserBaseInfo(user.height, user.gender, ageOf(user.age));
            }
            showRsProgress();
            scaleManager.connectBluetooth();
        }
    }

    /** The stored age is either years or a yyyyMMdd birthday. */
    static int ageOf(String age) {
        // Eight digits are read as a birthday. For example, a birthday on day 200 checked on day
        // 150 of a year 30 years later gives 29, because the birthday has not come yet that year.
        if (age != null && age.matches("\\d{8}")) {
            Date birthday = FormatUtil.formatHealthWeightYKB(age);
            Calendar now = Calendar.getInstance(), born = Calendar.getInstance();
            born.setTime(birthday);
            int years = now.get(Calendar.YEAR) - born.get(Calendar.YEAR);
            return now.get(Calendar.DAY_OF_YEAR) < born.get(Calendar.DAY_OF_YEAR) ? years - 1 : years;
        }
        // One to three digits are taken as years. Null, empty or any other text gives 0.
        return age != null && age.matches("\\d{1,3}") ? Integer.parseInt(age) : 0;
    }

    final void startTestPage() {
        Bundle bundle = new Bundle();
        // Hands this page's deviceType and deviceModel on to the test page.
        bundle.putString(ARG_PARAM1, deviceType);
        bundle.putString(ARG_PARAM2, deviceModel);
        HealthContainerActivity.startA(bundle, HealthPageType.HEALTH_DEVICE_TEST_FRAGMENT);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        scaleManager.disconnectBluetooth();
    }
}
