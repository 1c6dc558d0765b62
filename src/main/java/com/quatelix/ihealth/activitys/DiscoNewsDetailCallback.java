package com.quatelix.ihealth.activitys;

import com.quatelix.ihealth.base.JsonResponseCallback;
import com.quatelix.ihealth.utils.LogUtil;

/**
 * Logs the news detail reply and passes the raw JSON to the activity through
 * DiscoNewsDetailActivity.bindDetailData.
 */
class DiscoNewsDetailCallback extends JsonResponseCallback {
    final DiscoNewsDetailActivity activity;

    DiscoNewsDetailCallback(DiscoNewsDetailActivity discoNewsDetailActivity) {
        activity = discoNewsDetailActivity;
    }

    @Override
    public void onSuccess(String json) {
        LogUtil.d(" dbg  DiscoNewsDetail  :  "
                + json);
        DiscoNewsDetailActivity.bindDetailData(activity, json);
    }
}
