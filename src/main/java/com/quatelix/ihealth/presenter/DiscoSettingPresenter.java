/*
 * Starts the disco setting request through one shared callback, so the reply ends up only as a
 * cached string in preferences and never reaches the view.
 */
package com.quatelix.ihealth.presenter;

import android.content.Context;

import com.quatelix.ihealth.api.ApiRequests;
import com.quatelix.ihealth.base.JsonResponseCallback;
import com.quatelix.ihealth.presenter.view.RawDataView;

public class DiscoSettingPresenter extends BasePresenter<RawDataView> {

    JsonResponseCallback callback = new DiscoSettingCallback(this);

    public DiscoSettingPresenter(Context context, RawDataView view) {
        super(context, view);
    }

    public void getDiscoSettingData() {
        ApiRequests.getDiscoSettingData(callback);
    }

}
