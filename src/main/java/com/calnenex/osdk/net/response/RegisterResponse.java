package com.calnenex.osdk.net.response;

public class RegisterResponse extends ApiResponse {
    public RegisterResponse(ResponseParser parser) {
        super(parser);
    }
}
