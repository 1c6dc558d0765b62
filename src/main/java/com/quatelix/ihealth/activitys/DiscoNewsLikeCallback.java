/*
 * Runs after a like request succeeds. It toggles the detail page's like checkbox, changes
 * likeCount by one, and shows the new count with the click animation.
 */
package com.quatelix.ihealth.activitys;

import com.quatelix.ihealth.base.JsonResponseCallback;

class DiscoNewsLikeCallback extends JsonResponseCallback {
    final DiscoNewsDetailActivity activity;

    DiscoNewsLikeCallback(DiscoNewsDetailActivity discoNewsDetailActivity) {
        activity = discoNewsDetailActivity;
    }

    @Override
    public void onSuccess(String json) {
        // The count is adjusted from the state before the toggle. Unchecked means a like was just
        // added, so 5 becomes 6; checked means it was removed, so 5 becomes 4.
        if (!activity.likeCheckBox.isChecked()) {
            activity.likeCount++;
        } else {
            activity.likeCount--;
        }
        activity.likeCheckBox.setChecked(!activity.likeCheckBox.isChecked());
        activity.likeCountText.setText(String.valueOf(activity.likeCount));
        activity.likeCheckBox.startAnimation(activity.clickAnimation);
    }

}
