/*
 * Reply handler shared by login, register, password reset, user info report and third-party login.
 * It shows progress at start, then hides it and either passes the JSON to parseUserData, which
 * stores the user and moves the view on, or runs the base failure handling.
 */
package com.quatelix.ihealth.presenter;

import com.lidroid.xutils.exception.HttpException;
import com.quatelix.ihealth.base.JsonResponseCallback;

class LoginCallback extends JsonResponseCallback {

    @Override
    public void onStart() {
        presenter.view.showProgress();
    }

    @Override
    public void onSuccess(String json) {
        presenter.view.hideProgress();
        presenter.parseUserData(json);
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        super.onFailure(error, msg);
        presenter.view.hideProgress();
    }

    final LoginPresenter presenter;

    LoginCallback(LoginPresenter presenter) {
        super();
        this.presenter = presenter;
    }
}
