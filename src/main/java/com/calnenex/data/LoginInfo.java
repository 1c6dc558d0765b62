/*
 * isEmpty treats a login that lacks either openId or userId as absent, whatever loginTime and
 * token hold.
 */
package com.calnenex.data;

/**
 * The user the vendor server last accepted; empty strings when nobody is logged in.
 */
public class LoginInfo {
    public String openId = "";
    public String userId = "";
    public String loginTime = "";
    public String token = "";

    public boolean isEmpty() {
        return openId.length() == 0 || userId.length() == 0;
    }
}
