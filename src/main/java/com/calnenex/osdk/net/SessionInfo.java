package com.calnenex.osdk.net;

/**
 * What the SDK tells the vendor server about the app, the phone and the user of a session.
 */
public class SessionInfo {
    public String openId;
    public String appId;
    public String packageName;
    public String appSecret;
    public String appKey;
    public String clientType;
    public String appVersion;
    public String manufacturer;
    public String model;
    public String osVersion;
    public String osType;
    public String sdkVersion;
    public String deviceId;
}
