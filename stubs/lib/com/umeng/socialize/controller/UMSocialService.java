package com.umeng.socialize.controller;

import android.content.Context;
import android.content.pm.PackageManager;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.StatusCode;
import com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener;
import com.umeng.socialize.controller.listener.SocializeListeners.UMAuthListener;

/**
 * Stand-in for the Umeng social SDK (an outside sign-in and sharing service, not rebuilt here). No platform
 * app is installed on the host, so every sign-in ends as a user who gives no account: cancelled.
 */
public class UMSocialService {

    private String shareContent;
    private String shareUrl;

    public void doOauthVerify(Context context, SHARE_MEDIA media, UMAuthListener listener) {
        listener.onStart(media);
        listener.onCancel(media);
    }

    /** The text of the next share. */
    public void setShareContent(String content) {
        this.shareContent = content;
    }

    /** The page the next share links to. */
    public void setShareUrl(String url) {
        this.shareUrl = url;
    }

    /** WeChat and QQ shares go through their apps; Weibo shares through its web page. */
    public static boolean isClientInstalled(Context context, SHARE_MEDIA media) {
        String pkg;
        switch (media) {
            case WEIXIN:
            case WEIXIN_CIRCLE:
                pkg = "com.tencent.mm";
                break;
            case QQ:
                pkg = "com.tencent.mobileqq";
                break;
            default:
                return true;
        }
        try {
            context.getPackageManager().getPackageInfo(pkg, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * The sharing service is not rebuilt: with nothing set to share the post fails, otherwise the
     * platform page is left by the user without posting (cancelled).
     */
    public void postShare(Context context, SHARE_MEDIA media, SnsPostListener listener) {
        listener.onStart();
        if (shareContent == null && shareUrl == null) {
            listener.onComplete(media, StatusCode.ST_CODE_ERROR, null);
        } else if (!isClientInstalled(context, media)) {
            listener.onComplete(media, StatusCode.ST_CODE_ERROR_NOT_INSTALL, null);
        } else {
            listener.onComplete(media, StatusCode.ST_CODE_ERROR_CANCEL, null);
        }
    }
}
