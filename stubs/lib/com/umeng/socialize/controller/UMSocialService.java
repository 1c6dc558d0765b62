package com.umeng.socialize.controller;

import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners.UMAuthListener;

/**
 * Stand-in for the Umeng social SDK (an outside sign-in service, not rebuilt here). No platform
 * app is installed on the host, so every sign-in ends as a user who gives no account: cancelled.
 */
public class UMSocialService {

    public void doOauthVerify(Context context, SHARE_MEDIA media, UMAuthListener listener) {
        listener.onStart(media);
        listener.onCancel(media);
    }
}
