/*
 * Saves a successful classification reply to preferences before handing the same JSON to
 * ClassflyFragment.parseClassflyData, so the stored copy matches the last reply received.
 */
package com.quatelix.ihealth.device;

import com.quatelix.ihealth.base.JsonResponseCallback;
import com.quatelix.ihealth.utils.AppPreferences;

class ClassflyCallback extends JsonResponseCallback {
    final ClassflyFragment mFragment;

    ClassflyCallback(ClassflyFragment classflyFragment) {
        mFragment = classflyFragment;
    }

    @Override
    public void onSuccess(String json) {
        AppPreferences.saveDiscoClassflyData(json);
        mFragment.parseClassflyData(json);
    }
}
