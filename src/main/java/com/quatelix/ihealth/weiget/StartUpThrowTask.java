/*
 * Wraps a single LoadingView.freeFall call in a Runnable so it can be posted to a handler or
 * scheduled, holding the view until it runs.
 */
package com.quatelix.ihealth.weiget;

/**
 * Starts LoadingView's loop with the first fall.
 */
class StartUpThrowTask implements Runnable {

    private final LoadingView view;

    StartUpThrowTask(LoadingView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.freeFall();
    }
}
