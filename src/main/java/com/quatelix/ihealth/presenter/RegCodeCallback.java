/*
 * Handles replies that carry only a status, for code, password change and profile update requests.
 * Progress is shown and hidden around the call, and the view gets handleData(null) only when the
 * status field reads "200"; any other status is not handled further here.
 */
package com.quatelix.ihealth.presenter;

import com.lidroid.xutils.exception.HttpException;
import com.quatelix.ihealth.base.JsonResponseCallback;
import com.quatelix.ihealth.utils.JsonUtil;

class RegCodeCallback extends JsonResponseCallback {

    @Override
    public void onStart() {
        presenter.view.showProgress();
    }

    @Override
    public void onSuccess(String json) {
        presenter.view.hideProgress();
        String status = JsonUtil.optJsonValue(json, "status").toString();
        if ("200".equals(status)) {
            presenter.view.handleData(null);
        }
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        super.onFailure(error, msg);
        presenter.view.hideProgress();
    }

    final LoginPresenter presenter;

    RegCodeCallback(LoginPresenter presenter) {
        super();
        this.presenter = presenter;
    }
}
