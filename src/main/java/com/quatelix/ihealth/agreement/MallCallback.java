/*
 * Receives the mall page reply. A success is cached under the type id and bound as a web page. A
 * failure replaces the container's content with the empty view, and tapping that view retries.
 */
package com.quatelix.ihealth.agreement;

import com.lidroid.xutils.exception.HttpException;
import com.quatelix.ihealth.base.JsonResponseCallback;
import com.quatelix.ihealth.utils.AppPreferences;

class MallCallback extends JsonResponseCallback {
    final DiscoMallFragment mFragment;

    MallCallback(DiscoMallFragment discoMallFragment) {
        mFragment = discoMallFragment;
    }

    @Override
    public void onSuccess(String json) {
        AppPreferences.saveDiscoNewsData(mFragment.mTypeId, json);
        mFragment.parseMallData(json);
    }

    @Override
    public void onFailure(HttpException error, String json) {
        // The container is emptied first, so the empty view reused across failures has no parent
        // when it is added.
        mFragment.mMallContainer.removeAllViews();
        mFragment.mMallContainer.addView(mFragment.mEmptyView);
    }
}
