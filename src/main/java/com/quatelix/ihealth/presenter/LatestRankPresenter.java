/*
 * Shows the latest rank from preferences at once, then refreshes it from the server through
 * LatestRankCallback, which also caches the new reply.
 */
package com.quatelix.ihealth.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.quatelix.ihealth.api.ApiRequests;
import com.quatelix.ihealth.base.JsonResponseCallback;
import com.quatelix.ihealth.model.rs.MineLatestRankData;
import com.quatelix.ihealth.presenter.view.HealthDataView;
import com.quatelix.ihealth.utils.AppPreferences;
import com.quatelix.ihealth.utils.JsonUtil;
import com.quatelix.ihealth.utils.LogUtil;

public class LatestRankPresenter extends BasePresenter<HealthDataView> {

    JsonResponseCallback callback = new LatestRankCallback(this);

    /**
     * Set from preferences on each getDataFromSever call and read by the callback's onFailure to
     * decide whether the failure is reported; it is not updated when fresh data arrives.
     */
    String cachedRankData;

    public LatestRankPresenter(Context context, HealthDataView view) {
        super(context, view);
    }

    public void getDataFromSever() {
        // 先获取数据
        cachedRankData = AppPreferences.getLatestRankData();
        if (!TextUtils.isEmpty(cachedRankData)) {
            parseRankData(cachedRankData);
        }

        ApiRequests.getLatestRank(callback);
    }

    final void parseRankData(String responseInfo) {
        MineLatestRankData mineLatestRankData = JsonUtil.json2Bean(responseInfo,
                MineLatestRankData.class);
        LogUtil.d("mineLatestRankData  : " + mineLatestRankData);
        // A reply that does not parse is ignored and the view keeps what it shows.
        if (mineLatestRankData != null) {
            view.handleData(mineLatestRankData);
        }
    }
}
