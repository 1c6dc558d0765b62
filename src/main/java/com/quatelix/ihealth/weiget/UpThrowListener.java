/*
 * Links LoadingView's up-throw animator to its fall: when the throw ends it calls freeFall, so
 * each throw is followed by a fall.
 */
package com.quatelix.ihealth.weiget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * At the top of a throw the shape falls again.
 */
class UpThrowListener extends AnimatorListenerAdapter {

    private final LoadingView view;

    UpThrowListener(LoadingView view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        view.freeFall();
    }
}
