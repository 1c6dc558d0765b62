/*
 * Shows the view's progress indicator while a health report upload runs and passes the reply to
 * HealthReportPresenter.parseReportResult. On failure it only hides progress after the base
 * handling.
 */
package com.quatelix.ihealth.presenter;

import com.lidroid.xutils.exception.HttpException;
import com.quatelix.ihealth.base.JsonResponseCallback;
import com.quatelix.ihealth.utils.LogUtil;

class HealthReportCallback extends JsonResponseCallback {

    @Override
    public void onStart() {
        super.onStart();
        presenter.view.showProgress();
    }

    @Override
    public void onSuccess(String json) {
        LogUtil.d(json);
        presenter.view.hideProgress();
        presenter.parseReportResult(json);
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        super.onFailure(error, msg);
        presenter.view.hideProgress();
    }

    final HealthReportPresenter presenter;

    HealthReportCallback(HealthReportPresenter presenter) {
        super();
        this.presenter = presenter;
    }
}
