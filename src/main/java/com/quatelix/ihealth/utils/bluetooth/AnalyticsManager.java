/*
 * One eagerly created instance forwards event and page calls straight to MobclickAgent's static
 * methods and holds no state of its own.
 */
package com.quatelix.ihealth.utils.bluetooth;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/**
 * The app's page and event statistics, over the Umeng analytics agent.
 */
public class AnalyticsManager {

    /**
     * Built when the class loads, so getInstance needs no locking.
     */
    private static final AnalyticsManager instance = new AnalyticsManager();

    public static AnalyticsManager getInstance() {
        return instance;
    }

    /** Pages are counted by onPageStart/onPageEnd, not per activity. */
    public void openActivityDurationTrack() {
        MobclickAgent.openActivityDurationTrack(false);
    }

    public void onEvent(Context context, String eventId) {
        // The event id is passed on unchanged, together with the context it is recorded against.
        MobclickAgent.onEvent(context, eventId);
    }

    public void onPageStart(String pageName) {
        MobclickAgent.onPageStart(pageName);
    }

    public void onPageEnd(String pageName) {
        MobclickAgent.onPageEnd(pageName);
    }
}
