/*
 * Installed through AnalyticsManager.setDeviceHook, which passes it to DeviceInfo; each method
 * returns one device value as a string.
 */
package com.quatelix.analytics.main;

/**
 * 可插拔模式，让宿主提供硬件相关信息和变量
 */
public interface DeviceHook {
    public String getBaseband();

    public String getManufacturer();

    public String getModel();

    public String getImsi();

    public String getSystemReleaseVersion();

    public String getDeviceId();

    public String getCarrier();
}
