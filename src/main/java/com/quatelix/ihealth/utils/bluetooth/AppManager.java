/*
 * Keeps every activity given to addActivity in one list on a shared instance; exit finishes those
 * not already finishing and empties the list, so a later exit acts only on activities added after
 * it.
 */
package com.quatelix.ihealth.utils.bluetooth;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The stack of open activities; exit finishes them all.
 */
public class AppManager {

    private static final AppManager instance = new AppManager();
    private final List<Activity> activities = new ArrayList<Activity>();

    public static AppManager getInstance() {
        return instance;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void exit() {
        for (Activity activity : activities) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }
}
