/*
 * Forwards every touch on a screenshot to its GestureDetector and always returns true. Consuming
 * ACTION_DOWN keeps the view receiving the rest of the gesture, so the detector can recognise the
 * single tap.
 */
package com.quatelix.ihealth.agreement;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

class ImageTouchListener implements View.OnTouchListener {
    private final GestureDetector detector;
    final AppDetailFragment.ImageListAdapter adapter;

    ImageTouchListener(final AppDetailFragment.ImageListAdapter adapter, final GestureDetector detector) {
        this.adapter = adapter;
        this.detector = detector;
    }

    @Override public boolean onTouch(final View view, final MotionEvent event) {
        detector.onTouchEvent(event);
        return true;
    }
}
