/*
 * Handles the latest rank reply for LatestRankPresenter: it caches the JSON, hides progress and
 * parses the reply. On failure the base handling runs only when no cached rank data was found, so
 * a user who already sees cached data gets nothing beyond progress being hidden.
 */
package com.quatelix.ihealth.presenter;

import android.text.TextUtils;

import com.lidroid.xutils.exception.HttpException;
import com.quatelix.ihealth.base.JsonResponseCallback;
import com.quatelix.ihealth.utils.AppPreferences;
import com.quatelix.ihealth.utils.LogUtil;

class LatestRankCallback extends JsonResponseCallback {

    @Override
    public void onStart() {
        presenter.view.showProgress();
    }

    @Override
    public void onSuccess(String json) {
        AppPreferences.saveLatestRankData(json);
        presenter.view.hideProgress();
        presenter.parseRankData(json);
        LogUtil.d("gyw 排名 :" + json);
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        if (TextUtils.isEmpty(presenter.cachedRankData)) {
            super.onFailure(error, msg);
        }
        presenter.view.hideProgress();
    }

    final LatestRankPresenter presenter;

    LatestRankCallback(LatestRankPresenter presenter) {
        super();
        this.presenter = presenter;
    }
}
