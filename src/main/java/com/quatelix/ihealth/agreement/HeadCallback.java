/*
 * Handles the header reply for a BaseDiscoFragment. It caches the JSON under HEAD plus the type
 * id, except for the software type, and then binds it through parseHeadData. Failures are left to
 * JsonResponseCallback's own handling.
 */
package com.quatelix.ihealth.agreement;

import com.quatelix.ihealth.base.JsonResponseCallback;
import com.quatelix.ihealth.utils.AppPreferences;
import com.quatelix.ihealth.utils.LogUtil;

class HeadCallback extends JsonResponseCallback {
    final BaseDiscoFragment mFragment;

    HeadCallback(BaseDiscoFragment baseDiscoFragment) {
        mFragment = baseDiscoFragment;
    }

    @Override
    public void onSuccess(String json) {
        LogUtil.d("str >>>>> : " + json);
        if (!BaseDiscoFragment.SOFRWARE.equals(mFragment.mTypeId)) {
            AppPreferences.saveDiscoNewsData(BaseDiscoFragment.HEAD + mFragment.mTypeId, json);
        }
        mFragment.parseHeadData(json);
    }
}
