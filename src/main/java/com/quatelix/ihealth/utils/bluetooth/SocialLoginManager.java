/*
 * One eagerly built instance holds a Umeng social controller keyed "com.umeng.login". loginWeixin,
 * loginQQ and loginWeibo each pass their platform to login, which starts OAuth through
 * doOauthVerify and reports the outcome to the caller's handler. A successful sign-in sends two
 * messages in order: 4, then 7 carrying the account.
 */
package com.quatelix.ihealth.utils.bluetooth;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.quatelix.ihealth.model.OtherUserData;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners.UMAuthListener;

/**
 * Third-party sign-in through the Umeng social service. Results reach the handler as messages:
 * 4 authorised, 5 authorisation failed, 6 cancelled, 7 the account (obj OtherUserData).
 */
public class SocialLoginManager {

    private static final SocialLoginManager instance = new SocialLoginManager();
    private final UMSocialService controller = UMServiceFactory.getUMSocialService("com.umeng.login");

    public static SocialLoginManager getInstance() {
        return instance;
    }

    public void loginWeixin(Activity activity, Handler handler) {
        login(activity, SHARE_MEDIA.WEIXIN, handler);
    }

    public void loginQQ(Activity activity, Handler handler) {
        login(activity, SHARE_MEDIA.QQ, handler);
    }

    public void loginWeibo(Activity activity, Handler handler) {
        login(activity, SHARE_MEDIA.SINA, handler);
    }

    private void login(Activity activity, SHARE_MEDIA media, final Handler handler) {
        controller.doOauthVerify(activity, media, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA media) {
            }

            @Override
            public void onComplete(Bundle value, SHARE_MEDIA media) {
                // A missing bundle or an empty uid counts as a failed authorisation (5), not as
                // success.
                if (value == null || TextUtils.isEmpty(value.getString("uid"))) {
                    handler.sendEmptyMessage(5);
                    return;
                }
                handler.sendEmptyMessage(4);
                OtherUserData user = new OtherUserData();
                // third_type is the platform's toString in lower case. The other fields come from
                // the bundle keys as they stand, so a key the platform leaves out leaves its field
                // null.
                user.third_type = media.toString().toLowerCase();
                user.third_uid = value.getString("uid");
                user.third_key = value.getString("access_token");
                user.third_name = value.getString("screen_name");
                user.third_pic = value.getString("profile_image_url");
                // obtainMessage puts the account in obj, where a handler for 7 reads it.
                handler.obtainMessage(7, user).sendToTarget();
            }

            @Override
            public void onError(Exception e, SHARE_MEDIA media) {
                handler.sendEmptyMessage(5);
            }

            @Override
            public void onCancel(SHARE_MEDIA media) {
                handler.sendEmptyMessage(6);
            }
        });
    }
}
