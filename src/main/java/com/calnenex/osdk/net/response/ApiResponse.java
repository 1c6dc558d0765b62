package com.calnenex.osdk.net.response;

import org.json.JSONObject;

/**
 * A vendor API reply: the HTTP status and the envelope's code (0 is success).
 */
public abstract class ApiResponse {
    private final ResponseParser parser;
    private int httpStatus;
    private String code;
    public int codeValue;
    protected JSONObject data;

    protected ApiResponse(ResponseParser parser) {
        this.parser = parser;
    }

    public void read(int status, String body) {
        httpStatus = status;
        JSONObject json = parser.parse(body);
        if (json != null) {
            code = json.optString("code");
            codeValue = json.optInt("code", -1);
            data = json.optJSONObject("data");
            if (data == null) {
                data = new JSONObject();
            }
            readData();
        }
    }

    protected void readData() {
    }

    public int getHttpStatus() {
        return httpStatus;
    }

    public String getCode() {
        return code;
    }

    public boolean isSuccess() {
        return code != null && codeValue == 0;
    }

    @Override
    public String toString() {
        return "http=" + httpStatus + ",code=" + code;
    }
}
