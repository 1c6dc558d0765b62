/*
 * Loads health count lists for one date range and health type, showing any cached reply at once
 * and then asking the server. Each request gets its own callback holding its dateType and
 * healthType, so a reply is cached under the pair it was requested with even when requests
 * overlap. Cached and fresh JSON both go through parseHealthCountData, which turns them into a
 * list for the view.
 */
package com.quatelix.ihealth.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.lidroid.xutils.exception.HttpException;
import com.quatelix.ihealth.api.ApiRequests;
import com.quatelix.ihealth.base.JsonResponseCallback;
import com.quatelix.ihealth.model.rs.HealthCountAllData;
import com.quatelix.ihealth.presenter.view.HealthCountAllView;
import com.quatelix.ihealth.utils.AppPreferences;
import com.quatelix.ihealth.utils.JsonUtil;
import com.quatelix.ihealth.utils.LogUtil;

import java.util.List;

public class HealthCountPresenter extends BasePresenter<HealthCountAllView> {

    public HealthCountPresenter(Context context, HealthCountAllView view) {
        super(context, view);
    }

    /**
     * When a cached reply exists, the view can get handleData twice: once from the cache and once
     * from the server.
     */
    public void initData(String pageIndex, String dateType, String
            healthType) {
        String findHealthCountData = AppPreferences.getHealthCountData(dateType, healthType);
        if (!TextUtils.isEmpty(findHealthCountData)) {
            parseHealthCountData(findHealthCountData);
        }
        getDataFromServer(pageIndex, dateType, healthType);
    }

    public void getDataFromServer(String pageIndex, String dateType, String
            healthType) {
        LogUtil.d("pageIndex : " + pageIndex + " dateType : " + dateType + " healthType: " +
                healthType);
        // Only the all range is paged; week, mon, year and any other value use the non-paged
        // request, where pageIndex is not passed.
        if (TYPE_ALL.equals(dateType)) {
            ApiRequests.getHealthAllCountData(pageIndex, healthType, new HealthCountCallback
                    (dateType, healthType));
        } else {
            ApiRequests.getHealthCountData(dateType, healthType, new HealthCountCallback
                    (dateType, healthType));
        }
    }

    private class HealthCountCallback extends JsonResponseCallback {
        private String dateType;
        private String healthType;

        public HealthCountCallback(String dateType, String healthType) {
            this.dateType = dateType;
            this.healthType = healthType;
        }

        @Override
        public void onStart() {
            view.showProgress();
        }

        @Override
        public void onSuccess(String responseInfo) {
            // The reply is cached before it is parsed, so even a reply that fails to parse is
            // stored and gets parsed again on the next initData.
            AppPreferences.saveHealthCountData(dateType, healthType, responseInfo);
            view.hideProgress();
            parseHealthCountData(responseInfo);
        }

        @Override
        public void onFailure(HttpException error, String msg) {
            super.onFailure(error, msg);
            view.hideProgress();
            LogUtil.d("请求失败 : " + msg);
            error.printStackTrace();
        }
    }

    protected void parseHealthCountData(String responseInfo) {
        HealthCountAllData healthCountAllData = JsonUtil.json2Bean(responseInfo,
                HealthCountAllData.class);
        if (healthCountAllData != null) {
            LogUtil.d("gyw healthCountCallBack :" + healthCountAllData.toString());
            handleCountData(healthCountAllData);
        }
    }

    /**
     * A null list is dropped, so the view gets nothing; an empty but non-null list is still passed
     * on.
     */
    private void handleCountData(HealthCountAllData countData) {
        List<HealthCountAllData.HealthCountData> list = countData.list;
        if (list != null) {
            view.handleData(list);
        }
    }
}
