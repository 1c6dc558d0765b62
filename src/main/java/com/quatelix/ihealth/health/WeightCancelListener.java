/*
 * A cancel listener for the weight page whose onCancel does nothing, so cancelling a dialog that
 * uses it triggers no further action.
 */
package com.quatelix.ihealth.health;

import android.content.DialogInterface;

class WeightCancelListener implements DialogInterface.OnCancelListener {
    final  Weight2RsActivity activity;

    WeightCancelListener(Weight2RsActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
    }
}
