/*
 * Keeps the loading animation looping. When a fall ends, the ShapeLoadingView inside the
 * LoadingView gets its next shape, and only then is the upward throw started.
 */
package com.quatelix.ihealth.weiget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.theme.assist.R;

/**
 * At the bottom of a fall the shape changes and is thrown up again.
 */
class FreeFallListener extends AnimatorListenerAdapter {

    private final LoadingView view;

    FreeFallListener(LoadingView view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        ((ShapeLoadingView) view.findViewById(R.id.shapeLoadingView)).changeShape();
        view.upThrow();
    }
}
