/*
 * On each global layout pass, scrolls a given view so that a focused view stays above whatever
 * shrinks the window's visible frame. Once the frame is restored, it scrolls back to the top.
 */
package com.quatelix.ihealth.activitys.rs;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

class InputScrollListener implements ViewTreeObserver.OnGlobalLayoutListener {

    private final View scrollView;
    private final View focusView;
    final MainLoginActivity activity;

    InputScrollListener(MainLoginActivity activity, View scrollView, View focusView) {
        this.activity = activity;
        this.scrollView = scrollView;
        this.focusView = focusView;
    }

    @Override
    public void onGlobalLayout() {
        Rect rect = new Rect();
        scrollView.getWindowVisibleDisplayFrame(rect);

        // A gap of more than 100 px between the root height and the visible bottom counts as
        // covered. E.g. root 1920 and bottom 1100 give 820, and a focus view at y 1000 that is 150
        // tall gets scrollY 1000+150-1100 = 50.
        int heightDiff = scrollView.getRootView().getHeight() - rect.bottom;
        if (heightDiff > 100) {
            int[] location = new int[2];
            focusView.getLocationInWindow(location);
            int scrollY = location[1] + focusView.getHeight() - rect.bottom;
            scrollView.scrollTo(0, scrollY);
        } else {
            scrollView.scrollTo(0, 0);
        }
    }
}
