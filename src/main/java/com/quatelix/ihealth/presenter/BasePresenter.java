/*
 * Holds the context and view that every presenter here uses to report progress and results, plus
 * the date-range keys all, week, mon and year.
 */
package com.quatelix.ihealth.presenter;

import android.content.Context;

import com.quatelix.ihealth.presenter.view.BaseView;

public class BasePresenter<T extends BaseView> {

    public static final String TYPE_ALL = "all";
    public static final String TYPE_WEEK = "week";
    public static final String TYPE_MON = "mon";
    public static final String TYPE_YEAR = "year";

    protected T view;

    protected Context context;

    public BasePresenter(Context context, T view) {
        this.context = context;
        this.view = view;
    }
}
