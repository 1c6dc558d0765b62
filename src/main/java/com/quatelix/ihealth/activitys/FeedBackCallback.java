/*
 * Shows a short thank-you toast once the feedback submission request succeeds; no other screen
 * state is changed.
 */
package com.quatelix.ihealth.activitys;

import com.quatelix.ihealth.base.JsonResponseCallback;
import com.quatelix.ihealth.utils.AppContext;
import com.quatelix.ihealth.utils.ToastUtil;

class FeedBackCallback extends JsonResponseCallback {
    final FeedBackActivity activity;

    FeedBackCallback(FeedBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String json) {
        ToastUtil.showShortToast(AppContext.getContext(), "您的反馈已提交，谢谢您的参与");
    }
}
