/*
 * Dialog button handler that only dismisses the dialog it was clicked in.
 */
package com.quatelix.ihealth.utils;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
