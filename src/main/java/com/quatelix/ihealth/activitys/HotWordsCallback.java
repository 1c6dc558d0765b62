/*
 * Handles the reply to the hot-words POST made by SearchActivity. A network failure shows a
 * timeout toast. A reply with a result is rendered in the grid and cached under "searchdata". Any
 * other reply shows its "res" field as a long toast.
 */
package com.quatelix.ihealth.activitys;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.quatelix.ihealth.utils.AppContext;
import com.quatelix.ihealth.utils.JsonUtil;
import com.quatelix.ihealth.utils.ToastUtil;
import com.theme.assist.R;

class HotWordsCallback extends RequestCallBack<String> {
    final SearchActivity activity;

    HotWordsCallback(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        ToastUtil.showShortToast(SearchActivity.mActivity,
                activity.getString(R.string.net_connect_outtime));
    }

    @Override
    public void onSuccess(ResponseInfo<String> json) {
        // JsonUtil.getResult is evaluated up to three times on the same response. A non-null
        // result is both shown and cached, so SearchActivity.initData can show it again later
        // without a network.
        if (JsonUtil.getResult(json) != null) {
            activity.showHotWords(JsonUtil.getResult(json));
            activity.setCacheStr("searchdata", JsonUtil.getResult(json));
        } else {
            // With no result, the message text comes from the "res" field of the raw response
            // body.
            ToastUtil.showLongToast(AppContext.getContext(), JsonUtil.getJsonValue(json.result, "res")
                    .toString());
        }
    }
}
