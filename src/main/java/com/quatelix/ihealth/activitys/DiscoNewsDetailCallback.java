package com.quatelix.ihealth.activitys;

import com.quatelix.ihealth.base.JsonResponseCallback;
import com.quatelix.ihealth.utils.LogUtil;

/**
 * Logs the news detail reply and passes the raw JSON to the activity through
 * DiscoNewsDetailActivity.access$4000.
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
        DiscoNewsDetailActivity.access$4000(activity, json);
    }
}
