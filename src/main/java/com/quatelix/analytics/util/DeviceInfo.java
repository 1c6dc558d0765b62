/*
 * Supplies the report header's device fields by asking a DeviceHook that the host sets through
 * setDeviceHook. Until a hook is set, every getter returns "", so header building needs no null
 * check on the hook.
 */
package com.quatelix.analytics.util;

import com.quatelix.analytics.main.DeviceHook;

/**
 * Device facts of the report header, asked of the host's DeviceHook.
 */
public class DeviceInfo {
    /**
     * Shared by all callers. A later setDeviceHook replaces it, and passing null switches every
     * getter back to "".
     */
    private static DeviceHook hook;

    public static void setDeviceHook(DeviceHook deviceHook) {
        hook = deviceHook;
    }

    public static String getDeviceId() {
        return hook == null ? "" : hook.getDeviceId();
    }

    public static String getSystemVersion() {
        return hook == null ? "" : hook.getSystemReleaseVersion();
    }

    public static String getMan() {
        return hook == null ? "" : hook.getManufacturer();
    }

    public static String getMod() {
        return hook == null ? "" : hook.getModel();
    }

    public static String getBaseband() {
        return hook == null ? "" : hook.getBaseband();
    }

    public static String getImsi() {
        return hook == null ? "" : hook.getImsi();
    }

    public static String getCarrier() {
        return hook == null ? "" : hook.getCarrier();
    }

    /**
     * The only field not taken from the hook: the current time, formatted by DateUtils.
     */
    public static String getNowDate() {
        return DateUtils.formatDate(System.currentTimeMillis());
    }
}
