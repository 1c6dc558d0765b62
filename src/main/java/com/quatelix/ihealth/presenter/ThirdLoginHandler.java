/*
 * Receives SocialLoginManager's results as Android messages on the looper of the thread that built
 * the presenter. Message code 7 carries an OtherUserData in obj, which is sent to the server
 * third-party login with the presenter's loginCallback, so success follows the normal login path.
 * Codes 4, 5, 6 and 8 only show a short toast, and any other code is ignored.
 */
package com.quatelix.ihealth.presenter;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.quatelix.ihealth.api.ApiRequests;
import com.quatelix.ihealth.model.OtherUserData;

class ThirdLoginHandler extends Handler {

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 4:
                Toast.makeText(presenter.context, "授权成功", Toast.LENGTH_SHORT).show();
                break;
            case 5:
                Toast.makeText(presenter.context, "授权失败", Toast.LENGTH_SHORT).show();
                break;
            case 6:
                Toast.makeText(presenter.context, "取消授权", Toast.LENGTH_SHORT).show();
                break;
            case 7:
                OtherUserData otherUserData = (OtherUserData) message.obj;
                ApiRequests.thirdLogin(otherUserData, presenter.loginCallback);
                break;
            case 8:
                Toast.makeText(presenter.context, "获取用户信息失败, 请稍后再试", Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }

    final LoginPresenter presenter;

    ThirdLoginHandler(LoginPresenter presenter) {
        super();
        this.presenter = presenter;
    }
}
