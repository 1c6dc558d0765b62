/*
 * Wraps one ItemViewHolder so that a later run() redraws it through refreshView; the adapter
 * passed in is only stored and never read here.
 */
package com.quatelix.ihealth.software;

import com.quatelix.ihealth.base.ItemViewHolder;

/**
 * 刷新状态runnable
 */
class AdapterRefreshRunnable implements Runnable {
    final DiscoSoftwareAdapter adapter;

    private final ItemViewHolder item;

    AdapterRefreshRunnable(DiscoSoftwareAdapter adapter, ItemViewHolder holder) {
        this.adapter = adapter;
        item = holder;
    }

    @Override
    public void run() {
        item.refreshView();
    }

}
