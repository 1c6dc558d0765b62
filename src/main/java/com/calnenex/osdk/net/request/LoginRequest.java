package com.calnenex.osdk.net.request;

public class LoginRequest extends ApiRequest {
    public String openId;
    public String appId;
    public String appKey;
    public String packageName;

    public void set(String openId, String appId, String appKey, String packageName) {
        this.openId = openId;
        this.appId = appId;
        this.appKey = appKey;
        this.packageName = packageName;
    }

    @Override
    public String path() {
        return "/osdk/login";
    }
}
