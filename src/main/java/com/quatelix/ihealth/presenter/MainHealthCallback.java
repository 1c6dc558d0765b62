/*
 * Caches the main health reply in preferences before parsing it through
 * MainHealthPresenter.parseMainHealthData, so the next getDataFromServer call can show it before
 * the server answers; a failure gets only the base handling.
 */
package com.quatelix.ihealth.presenter;

import com.lidroid.xutils.exception.HttpException;
import com.quatelix.ihealth.base.JsonResponseCallback;
import com.quatelix.ihealth.utils.AppPreferences;

class MainHealthCallback extends JsonResponseCallback {

    @Override
    public void onSuccess(String json) {
        AppPreferences.saveMainHealthData(json);
        presenter.parseMainHealthData(json);
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        super.onFailure(error, msg);
    }

    final MainHealthPresenter presenter;

    MainHealthCallback(MainHealthPresenter presenter) {
        super();
        this.presenter = presenter;
    }
}
