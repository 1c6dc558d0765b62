/*
 * Reads and writes the SDK's private SharedPreferences file. Every change uses commit, so it is
 * stored before the setter returns.
 */
package com.calnenex.data;

import android.content.Context;
import android.content.SharedPreferences;

import test.com.filter.PowerFrequency;

/**
 * The SDK's saved settings: the logged-in user, a logout left pending, and the power-line filter.
 */
public class SdkSettings {
    private final SharedPreferences prefs;

    public SdkSettings(Context context) {
        prefs = context.getSharedPreferences("osdk_settings", Context.MODE_PRIVATE);
    }

    public LoginInfo getLoginInfo() {
        LoginInfo info = new LoginInfo();
        // A missing key reads as the empty string, so a fresh install gives an empty login.
        info.openId = prefs.getString("openId", "");
        info.userId = prefs.getString("userId", "");
        info.loginTime = prefs.getString("loginTime", "");
        info.token = prefs.getString("token", "");
        return info;
    }

    public void saveLogin(String openId, String userId, String loginTime, String a, String b, String c, String d,
                          String token) {
        // A null token is stored as empty, so getLoginInfo never hands back null for it.
        prefs.edit().putString("openId", openId).putString("userId", userId).putString("loginTime", loginTime)
                .putString("token", token == null ? "" : token).commit();
    }

    public void clearLogin() {
        // Only the four login keys are removed; a pending logout and the filter setting stay.
        prefs.edit().remove("openId").remove("userId").remove("loginTime").remove("token").commit();
    }

    public String getPendingLogout() {
        // The empty string means no logout is pending.
        return prefs.getString("pendingLogout", "");
    }

    public void setPendingLogout(String openId) {
        prefs.edit().putString("pendingLogout", openId).commit();
    }

    public PowerFrequency getPowerFrequency() {
        // Defaults to NO when unset; a stored name that is not a PowerFrequency constant makes
        // valueOf throw.
        return PowerFrequency.valueOf(prefs.getString("powerFrequency", PowerFrequency.NO.name()));
    }

    public void setPowerFrequency(PowerFrequency frequency) {
        prefs.edit().putString("powerFrequency", frequency.name()).commit();
    }
}
