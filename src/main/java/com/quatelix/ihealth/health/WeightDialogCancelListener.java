/*
 * When a dialog on the weight page is cancelled, unbinds the Bluetooth service if it is bound and
 * clears serviceBound. This is the same guarded step the bluetooth-off receiver takes.
 */
package com.quatelix.ihealth.health;

import android.content.DialogInterface;

class WeightDialogCancelListener implements DialogInterface.OnCancelListener {
    final  Weight2RsActivity activity;

    WeightDialogCancelListener(Weight2RsActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {

        if (activity.serviceBound) {
            activity.unbindService(activity.serviceConnection);
            activity.serviceBound = false;
        }
    }
}
