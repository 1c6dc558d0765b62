/*
 * Base for a list row that builds its view once and redraws it whenever new data is set.
 */
package com.quatelix.ihealth.base;

import android.view.View;

/**
 * ListView的itemViewHolder类的基类
 */
public abstract class ItemViewHolder<T> {
    protected T data;
    protected View rootView;
    protected int position;

    public ItemViewHolder() {
        // initView runs inside this constructor, before subclass fields are initialised, so it
        // must not depend on them. Tagging the view with this holder lets BaseListAdapter reuse
        // it.
        rootView = initView();
        rootView.setTag(this);
    }

    public View getRootView() {
        return rootView;
    }

    public T getT() {
        return data;
    }

    public void setT(T data) {
        this.data = data;
        refreshView();
    }

    public int getPositon() {
        return position;
    }

    public void setPositon(int position) {
        this.position = position;
    }

    public abstract View initView();

    public abstract void refreshView();

}
