/*
 * Handles visitor login without a progress indicator. A reply goes through
 * LoginPresenter.parseUserData like a normal login, and a reply that fails to parse leaves the
 * view where it is.
 */
package com.quatelix.ihealth.presenter;

import com.lidroid.xutils.exception.HttpException;
import com.quatelix.ihealth.base.JsonResponseCallback;

class VisitorLoginCallback extends JsonResponseCallback {

    @Override
    public void onSuccess(String json) {
        presenter.parseUserData(json);
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        super.onFailure(error, msg);
        // 游客登录失败时也直接进入下一个界面
        presenter.view.enterNextActivity();
    }

    final LoginPresenter presenter;

    VisitorLoginCallback(LoginPresenter presenter) {
        super();
        this.presenter = presenter;
    }
}
