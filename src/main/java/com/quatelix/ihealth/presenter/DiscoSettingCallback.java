/*
 * Receives the disco setting reply and only stores its raw JSON in preferences; nothing is parsed
 * or passed to the view.
 */
package com.quatelix.ihealth.presenter;

import com.quatelix.ihealth.base.JsonResponseCallback;
import com.quatelix.ihealth.utils.AppPreferences;

class DiscoSettingCallback extends JsonResponseCallback {

    @Override
    public void onSuccess(String json) {
        AppPreferences.saveInterestContent(json);
    }

    final DiscoSettingPresenter presenter;

    DiscoSettingCallback(DiscoSettingPresenter presenter) {
        super();
        this.presenter = presenter;
    }
}
