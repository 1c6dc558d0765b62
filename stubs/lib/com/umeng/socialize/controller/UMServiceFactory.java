package com.umeng.socialize.controller;

/**
 * Stand-in for the Umeng social SDK (an outside sign-in and sharing service): hands out the
 * service of a descriptor.
 */
public class UMServiceFactory {

    public static UMSocialService getUMSocialService(String descriptor) {
        return new UMSocialService();
    }
}
