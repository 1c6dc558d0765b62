package com.umeng.socialize.bean;

import com.umeng.socialize.sso.UMSsoHandler;

/**
 * Stand-in for the Umeng social SDK (an outside sign-in and sharing service): the single-sign-on
 * handlers waiting for a platform screen's result. This stand-in starts no platform screen, so
 * none is ever waiting.
 */
public class SocializeConfig {

    private static final SocializeConfig config = new SocializeConfig();

    public static SocializeConfig getSocializeConfig() {
        return config;
    }

    /** The handler waiting for this request code's result, or null. */
    public UMSsoHandler getSsoHandler(int requestCode) {
        return null;
    }
}
