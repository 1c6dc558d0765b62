/*
 * Runs after a collect request for the open news item succeeds. It flips the detail page's collect
 * checkbox with the click animation. If the item is in the local collection table, it copies the
 * new state into its isCollection flag, posts the object on the EventBus and writes it back
 * through CollectionDao.
 */
package com.quatelix.ihealth.activitys;

import com.quatelix.ihealth.base.JsonResponseCallback;
import com.quatelix.ihealth.database.CollectionDao;
import com.quatelix.ihealth.model.InfoBean;
import com.quatelix.ihealth.utils.LogUtil;

import de.greenrobot.event.EventBus;

class DiscoNewsCollectCallback extends JsonResponseCallback {
    final DiscoNewsDetailActivity activity;

    DiscoNewsCollectCallback(DiscoNewsDetailActivity discoNewsDetailActivity) {
        activity = discoNewsDetailActivity;
    }

    @Override
    public void onSuccess(String json) {
        // The checkbox is toggled only once the server replies, so its new checked state is the
        // value mirrored into the stored item below.
        activity.collectCheckBox.setChecked(!activity.collectCheckBox.isChecked());
        activity.collectCheckBox.startAnimation(activity.clickAnimation);
        InfoBean.InfoListBean collection = CollectionDao.findById(activity.newsId);
        LogUtil.d("dbg  collection  : " + collection);
        // When newsId has no local row, only the checkbox changes; nothing is posted or saved.
        if (collection != null) {
            if (activity.collectCheckBox.isChecked()) {
                // isCollection becomes "1" when the checkbox is now checked and "0" when it is
                // not.
                collection.isCollection = "1";
            } else {
                collection.isCollection = "0";
            }
            EventBus.getDefault().post(collection);
            CollectionDao.update(collection);
        }
    }

}
