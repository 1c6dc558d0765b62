/*
 * Feeds the main health screen two separate data sets, the health list and the ad slides. Both
 * follow the same pattern: parse any cached JSON from preferences right away, then request fresh
 * data whose callback caches it and parses it again. The view can therefore receive each data set
 * twice.
 */
package com.quatelix.ihealth.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.quatelix.ihealth.api.ApiRequests;
import com.quatelix.ihealth.base.JsonResponseCallback;
import com.quatelix.ihealth.model.DiscoHeadData;
import com.quatelix.ihealth.model.rs.MainHealthData;
import com.quatelix.ihealth.presenter.view.AdView;
import com.quatelix.ihealth.utils.AppPreferences;
import com.quatelix.ihealth.utils.JsonUtil;

public class MainHealthPresenter extends BasePresenter<AdView> {

    /**
     * Type keys for the health measurements; weight is also the name HealthReportPresenter checks
     * before saving body weight.
     */
    public static final String TYPE_ECG = "ECG";
    public static final String TYPE_BLOODGLUCOSE = "bloodGlucose";
    public static final String TYPE_BLOODPRESSURE = "bloodPressure";
    public static final String TYPE_OXYGEN = "oxygen";
    public static final String TYPE_WEIGHT = "weight";
    public static final String TYPE_TEMPERATURE = "temperature";

    JsonResponseCallback mainHealthCallback = new MainHealthCallback(this);
    JsonResponseCallback adCallback = new MainHealthAdCallback(this);

    public MainHealthPresenter(Context context, AdView view) {
        super(context, view);
    }

    public void getDataFromServer() {
        String mainHealthData = AppPreferences.getMainHealthData();
        if (!TextUtils.isEmpty(mainHealthData)) {
            parseMainHealthData(mainHealthData);
        }
        ApiRequests.getMainHealthData(mainHealthCallback);
    }

    protected void parseMainHealthData(String responseInfo) {
        MainHealthData mainHealthData = JsonUtil.json2Bean(responseInfo, MainHealthData.class);
        if (mainHealthData != null) {
            // The list is passed on even when it is null; only a reply that fails to parse is
            // skipped.
            view.handleData(mainHealthData.list);
        }
    }

    public void getAdData() {
        String mainHealthAdData = AppPreferences.getMainHealthAdData();
        if (!TextUtils.isEmpty(mainHealthAdData)) {
            parseAdData(mainHealthAdData);
        }

        // The ad request always asks for the products type.
        ApiRequests.getMainHealthAdData(TYPE_DISCO_PRODUCTS, adCallback);
    }

    private static final String TYPE_DISCO_PRODUCTS = "products";

    final void parseAdData(String json) {
        DiscoHeadData data = JsonUtil.json2Bean(json, DiscoHeadData.class);
        if (data != null) {
            handleAdData(data);
        }
    }

    private void handleAdData(DiscoHeadData data) {
        // Without slidelist, the view's ad area is left as it was.
        if (data.slidelist != null) {
            view.handleAdData(data.slidelist);
        }
    }
}
