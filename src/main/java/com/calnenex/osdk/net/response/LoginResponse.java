package com.calnenex.osdk.net.response;

public class LoginResponse extends ApiResponse {
    public String userId;
    public String token;

    public LoginResponse(ResponseParser parser) {
        super(parser);
    }

    @Override
    protected void readData() {
        userId = data.optString("userId", null);
        token = data.optString("token", null);
    }
}
