package com.calnenex.osdk.net.request;

public class RegisterRequest extends ApiRequest {
    public String userName;
    public String openId;
    public String appId;
    public String appName;
    public String appKey;
    public String clientId;
    public String phone;
    public String realName;
    public String packageName;
    public String addr;
    public String age;
    public String cid;
    public String sex;
    public String email;
    public String medicalHistory;

    @Override
    public String path() {
        return "/osdk/register";
    }
}
