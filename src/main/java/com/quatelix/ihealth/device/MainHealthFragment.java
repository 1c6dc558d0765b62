/*
 * Main health screen: six tiles show the latest value of each measure, and an ad banner without
 * titles is placed in the root layout when there are ads. initData creates MainHealthPresenter,
 * which always asks for ads and asks for readings only when the user is logged in. Results arrive
 * through handleAdData and handleData. Reading lists posted on EventBus also reach handleData
 * while the fragment is registered, between onCreate and onDestroy. handleData updates each
 * matching tile, copies the raw values into mHealthData and writes that record to
 * DeviceProductDao. Tapping a tile while logged in opens the history screen for that measure.
 */
package com.quatelix.ihealth.device;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.quatelix.ihealth.activitys.rs.HealthCountActivity;
import com.quatelix.ihealth.base.BaseFragment;
import com.quatelix.ihealth.database.DeviceProductDao;
import com.quatelix.ihealth.model.DiscoHeadData;
import com.quatelix.ihealth.model.rs.MainHealthAllData;
import com.quatelix.ihealth.model.rs.MainHealthData;
import com.quatelix.ihealth.presenter.MainHealthPresenter;
import com.quatelix.ihealth.presenter.view.AdView;
import com.quatelix.ihealth.utils.AppContext;
import com.quatelix.ihealth.utils.AppPreferences;
import com.quatelix.ihealth.utils.LogUtil;
import com.quatelix.ihealth.utils.bluetooth.AnalyticsManager;
import com.quatelix.ihealth.weiget.RollHeaderView;
import com.quatelix.ihealth.weiget.RsMainHealthItemView;
import com.quatelix.ihealth.weiget.RsTopBar;
import com.theme.assist.R;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

public class MainHealthFragment extends BaseFragment<MainHealthPresenter> implements AdView {

    @ViewInject(R.id.top_bar_main_health)
    RsTopBar mTopBar;
    @ViewInject(R.id.main_health_bloodPressure_item)
    RsMainHealthItemView mBloodPressureItem;
    @ViewInject(R.id.main_health_temperature_item)
    RsMainHealthItemView mTemperatureItem;
    @ViewInject(R.id.main_health_bloodGlucose_item)
    RsMainHealthItemView mBloodGlucoseItem;
    @ViewInject(R.id.main_health_weight_item)
    RsMainHealthItemView mWeightItem;
    @ViewInject(R.id.main_health_oxygen_item)
    RsMainHealthItemView mOxygenItem;
    @ViewInject(R.id.main_health_ECG_item)
    RsMainHealthItemView mEcgItem;
    @ViewInject(R.id.ll_main_health_root)
    LinearLayout mRootLayout;

    /**
     * Banner created on the first ad reply and reused; it is detached from mRootLayout before each
     * rebuild.
     */
    public RollHeaderView mHeadView;
    /**
     * Image URLs handed to the banner, cleared and refilled on each ad reply.
     */
    private List<String> mImageUrls = null;
    private List<String> mContentUrls = null;

    /**
     * One record holding every measure's value, alarm flag and product link; it persists across
     * replies, so a reply without a measure keeps that measure's earlier values.
     */
    private MainHealthAllData mHealthData = new MainHealthAllData();

    /**
     * Maps the tapped tile to the measure name for HealthCountActivity and to an analytics event
     * name. For example, the temperature tile gives "temperature" and "health_bodyTem". An
     * unmatched id keeps the "bloodPressure" default, and a tap while logged out does nothing.
     */
    @OnClick({R.id.main_health_bloodPressure_item, R.id.main_health_temperature_item, R.id.main_health_bloodGlucose_item, R.id.main_health_weight_item, R.id.main_health_oxygen_item, R.id.main_health_ECG_item})
    void onHealthItemClick(View view) {
        String itemType = "bloodPressure";
        String event = null;
        switch (view.getId()) {
            case R.id.main_health_bloodPressure_item:
                itemType = "bloodPressure";
                event = "health_bloodPressure";
                break;
            case R.id.main_health_temperature_item:
                itemType = "temperature";
                event = "health_bodyTem";
                break;
            case R.id.main_health_bloodGlucose_item:
                itemType = "bloodGlucose";
                event = "health_bloodSugar";
                break;
            case R.id.main_health_weight_item:
                itemType = "weight";
                event = "health_weight";
                break;
            case R.id.main_health_oxygen_item:
                itemType = "oxygen";
                event = "health_bloodOxygen";
                break;
            case R.id.main_health_ECG_item:
                itemType = "ECG";
                event = "health_ecg";
                break;
            default:
                break;
        }
        if (AppPreferences.getIsLogin()) {
            HealthCountActivity.startA(itemType);
            AnalyticsManager.getInstance().onEvent(context, event);
        }
    }

    @Override
    protected View createView(LayoutInflater inflater) {
        rootView = inflater.inflate(R.layout.fragment_main_health, null);
        return rootView;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initListener() {
        mTopBar.setOnTopBarClickListener(new HealthTopBarListener(this));
    }

    @Override
    protected void initData() {
        mImageUrls = new ArrayList<>();
        mContentUrls = new ArrayList<>();
        // The presenter is created here with this fragment as its view, so it is null until
        // initData runs.
        presenter = new MainHealthPresenter(context, this);
        presenter.getAdData();
        // Readings are requested only for a logged-in user; the ads above are requested in every
        // case.
        if (AppPreferences.getIsLogin()) {
            presenter.getDataFromServer();
        }

    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void handleData(List<MainHealthData.MainHealth> data) {
        for (int i = 0; i < data.size(); i++) {
            MainHealthData.MainHealth healthItem = data.get(i);
            // healthValue is what the tile shows and is replaced by a default string when empty,
            // while rawValue keeps the server's value for the stored record. For example, a value
            // of "" shows the default text but stores "".
            String healthValue = healthItem.value;
            String alarm = healthItem.isalarm;
            String rawValue = healthItem.value;
            String productUrl = healthItem.product_url;
            if (TextUtils.isEmpty(healthValue)) {
                healthValue = AppContext.getString(R.string.rs_main_health_default_value);
            }
            // The match is on the measure's name string; a name matching none of the six cases
            // updates no tile, but the record below is still written.
            switch (healthItem.name) {
                case "ECG":
                    mEcgItem.setHealthValue(healthValue);
                    mEcgItem.setHealthValueColorByAlarm(alarm);
                    mHealthData.ECG = rawValue;
                    mHealthData.ECG_alarm = alarm;
                    mHealthData.ECG_product_url = productUrl;
                    break;
                case "bloodGlucose":
                    mBloodGlucoseItem.setHealthValue(healthValue);
                    mBloodGlucoseItem.setHealthValueColorByAlarm(alarm);
                    mHealthData.bloodGlucose = rawValue;
                    mHealthData.bloodGlucose_alarm = alarm;
                    mHealthData.bloodGlucose_product_url = productUrl;
                    break;
                case "bloodPressure":
                    mBloodPressureItem.setHealthValue(healthValue);
                    mBloodPressureItem.setHealthValueColorByAlarm(alarm);
                    mHealthData.bloodPressure = rawValue;
                    mHealthData.bloodPressure_alarm = alarm;
                    mHealthData.bloodPressure_product_url = productUrl;
                    break;
                case "weight":
                    mWeightItem.setHealthValue(healthValue);
                    mWeightItem.setHealthValueColorByAlarm(alarm);
                    mHealthData.weight = rawValue;
                    mHealthData.weight_alarm = alarm;
                    mHealthData.weight_product_url = productUrl;
                    break;
                case "oxygen":
                    mOxygenItem.setHealthValue(healthValue);
                    mOxygenItem.setHealthValueColorByAlarm(alarm);
                    mHealthData.oxygen = rawValue;
                    mHealthData.oxygen_alarm = alarm;
                    mHealthData.oxygen_product_url = productUrl;
                    break;
                case "temperature":
                    mTemperatureItem.setHealthValue(healthValue);
                    mTemperatureItem.setHealthValueColorByAlarm(alarm);
                    mHealthData.temperature = rawValue;
                    mHealthData.temperature_alarm = alarm;
                    mHealthData.temperature_product_url = productUrl;
                    break;
            }

            LogUtil.d("dev : mMainHealthAllData  " + mHealthData);
            // Updates the stored record when a row is found for the current user id, and saves a
            // new one otherwise.
            if (DeviceProductDao.findById(AppPreferences.getUserId()) != null) {
                DeviceProductDao.update(mHealthData);
            } else {
                DeviceProductDao.save(mHealthData);
            }

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.d(" mainhelath  oncreate ");
        // Registered here and unregistered in onDestroy, so posted readings reach this fragment
        // for its whole life, even while its views are hidden.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.d(" mainhelath  onDestroy ");
        EventBus.getDefault().unregister(this);
    }

    /**
     * By EventBus's naming convention this runs on the main thread, and it matches posted events
     * by class, so posted List objects arrive here and are treated as MainHealth readings.
     */
    public void onEventMainThread(List<MainHealthData.MainHealth> readings) {
        handleData(readings);
    }

    @Override
    public void handleAdData(final List<DiscoHeadData.Slide> items) {
        mImageUrls.clear();
        // The reused banner is detached before the lists are refilled, so it can be added to
        // mRootLayout again without already having a parent.
        mRootLayout.removeView(mHeadView);
        for (int i = 0; i < items.size(); i++) {
            mImageUrls.add(items.get(i).pic_url);
            mContentUrls.add(items.get(i).content_url);
        }
        if (mHeadView == null) {
            mHeadView = new RollHeaderView(context);
        }
        // With no ads the banner stays detached, so the screen shows no banner.
        if (mImageUrls.size() > 0) {
            mHeadView.isShowTitle(false);
            // The listener keeps the same items list, so a banner position maps back to the slide
            // with that index.
            mHeadView.setImgUrl(mImageUrls, new HealthAdClickListener(this, items));
            mRootLayout.addView(mHeadView);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page timing for analytics is keyed by the class's simple name; it starts in onResume and
        // ends in onPause.
        AnalyticsManager.getInstance().onPageStart(this.getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        AnalyticsManager.getInstance().onPageEnd(this.getClass().getSimpleName());
    }

}
