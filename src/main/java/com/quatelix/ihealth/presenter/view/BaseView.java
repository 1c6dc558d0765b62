/*
 * Generic screen callbacks: turn progress on or off, and receive the typed result.
 */
package com.quatelix.ihealth.presenter.view;

/**
 * What a presenter reports to its screen.
 */
public interface BaseView<T> {

    void showProgress();

    void hideProgress();

    void handleData(T data);
}
