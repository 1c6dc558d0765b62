/*
 * Caches the ad reply JSON in preferences and then parses it through
 * MainHealthPresenter.parseAdData; a failure gets only the base handling.
 */
package com.quatelix.ihealth.presenter;

import com.quatelix.ihealth.base.JsonResponseCallback;
import com.quatelix.ihealth.utils.AppPreferences;
import com.quatelix.ihealth.utils.LogUtil;

class MainHealthAdCallback extends JsonResponseCallback {

    @Override
    public void onSuccess(String json) {
        LogUtil.d(json);
        AppPreferences.saveMainHealthAdData(json);
        presenter.parseAdData(json);
    }

    final MainHealthPresenter presenter;

    MainHealthAdCallback(MainHealthPresenter presenter) {
        super();
        this.presenter = presenter;
    }
}
