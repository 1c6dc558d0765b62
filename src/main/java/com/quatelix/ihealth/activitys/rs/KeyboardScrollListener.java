/*
 * Does the same layout-driven scrolling as InputScrollListener, but both measures and scrolls the
 * activity's rootLayout instead of a view passed in.
 */
package com.quatelix.ihealth.activitys.rs;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

class KeyboardScrollListener implements ViewTreeObserver.OnGlobalLayoutListener {

    private final View focusView;

    final MainLoginActivity activity;

    KeyboardScrollListener(MainLoginActivity activity, View focusView) {
        this.activity = activity;
        this.focusView = focusView;
    }

    @Override
    public void onGlobalLayout() {
        Rect rect = new Rect();
        activity.rootLayout.getWindowVisibleDisplayFrame(rect);

        // If more than 100 px is hidden, the scroll puts the focus view's bottom at the visible
        // frame's bottom; otherwise it resets to the top. rootLayout is read on every pass, so it
        // must be set before layouts run.
        int heightDiff = activity.rootLayout.getRootView().getHeight() - rect.bottom;
        if (heightDiff > 100) {
            int[] location = new int[2];
            focusView.getLocationInWindow(location);
            int scrollY = location[1] + focusView.getHeight() - rect.bottom;
            activity.rootLayout.scrollTo(0, scrollY);
        } else {
            activity.rootLayout.scrollTo(0, 0);
        }
    }
}
