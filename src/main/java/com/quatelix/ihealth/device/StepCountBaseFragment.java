/*
 * Shared load path for the step pages. initData first shows any stored reply for mDateType, then
 * the subclass requests live data through the one callback, whose success lands in handleReply. A
 * reply is parsed and shown before it is stored, and it is stored only when it parses and the
 * subclass caches, so only parseable replies are kept. mDateType is read in onCreate and serves
 * both as the cache key and as the period that subclasses send.
 */
package com.quatelix.ihealth.device;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.quatelix.ihealth.base.BaseFragment;
import com.quatelix.ihealth.base.JsonResponseCallback;
import com.quatelix.ihealth.model.rs.StepCountData;
import com.quatelix.ihealth.utils.AppPreferences;
import com.quatelix.ihealth.utils.JsonUtil;

/**
 * A page of StepCountActivity2 for one period (ARG_PARAM1: week, mon, year or all). The last reply
 * for the period is cached and shown first, then the server's data.
 */
public abstract class StepCountBaseFragment extends BaseFragment {

    protected String mDateType;

    /**
     * Created with the fragment and shared by every request it makes.
     */
    JsonResponseCallback callback = new StepCountCallback(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mDateType = getArguments().getString(ARG_PARAM1);
        }
    }

    protected static Bundle args(String dateType) {
        Bundle bundle = new Bundle();
        bundle.putString(ARG_PARAM1, dateType);
        return bundle;
    }

    @Override
    protected void initData() {
        String cached = AppPreferences.getStepCountData(mDateType);
        if (!TextUtils.isEmpty(cached)) {
            parseData(cached);
        }
        // Requested even after a cached reply was shown, so the live data redraws over it.
        requestData();
    }

    /** A reply of the server: kept for the period when it parses, then shown. */
    final void handleReply(String json) {
        if (parseData(json) && isCached()) {
            AppPreferences.saveStepCountData(mDateType, json);
        }
    }

    private boolean parseData(String json) {
        // A null result from json2Bean counts as a failed parse: nothing is shown or stored.
        StepCountData data = JsonUtil.json2Bean(json, StepCountData.class);
        if (data != null) {
            showData(data);
        }
        return data != null;
    }

    /** Whether the replies are cached (the paged list is not). */
    protected boolean isCached() {
        return true;
    }

    protected abstract void requestData();

    protected abstract void showData(StepCountData data);

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        // The pages share one container: only the current one is shown.
        if (this.getView() != null)
            this.getView().setVisibility(menuVisible ? View.VISIBLE : View.GONE);
    }
}
