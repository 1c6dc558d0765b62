package com.umeng.socialize.controller.listener;

import android.os.Bundle;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Stand-in for the Umeng social SDK (an outside sign-in service): its callbacks.
 */
public class SocializeListeners {

    public interface UMAuthListener {
        void onStart(SHARE_MEDIA media);

        void onComplete(Bundle value, SHARE_MEDIA media);

        void onError(Exception e, SHARE_MEDIA media);

        void onCancel(SHARE_MEDIA media);
    }

    public interface SnsPostListener {
        void onStart();

        /** eCode: StatusCode.ST_CODE_SUCCESSED when posted. */
        void onComplete(SHARE_MEDIA media, int eCode, Object entity);
    }
}
