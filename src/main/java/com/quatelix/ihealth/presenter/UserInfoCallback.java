/*
 * Hides progress when the user info reply arrives, then passes the JSON, the presenter's current
 * user and its view to a UserInfoParseTask. That task parses and stores the user in the background
 * and then updates the view.
 */
package com.quatelix.ihealth.presenter;

import com.lidroid.xutils.exception.HttpException;
import com.quatelix.ihealth.base.JsonResponseCallback;

class UserInfoCallback extends JsonResponseCallback {

    @Override
    public void onSuccess(String json) {
        presenter.view.hideProgress();
        new UserInfoPresenter.UserInfoParseTask(json, presenter.currentUser, presenter.view)
                .execute();
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        super.onFailure(error, msg);
        presenter.view.hideProgress();
    }

    final UserInfoPresenter presenter;

    UserInfoCallback(UserInfoPresenter presenter) {
        super();
        this.presenter = presenter;
    }
}
