/*
 * Dialog button handler that holds a context, an APK file and a package name. On click it
 * dismisses the dialog and passes those three values to PackageUtil.installApp2 to start the
 * install.
 */
package com.quatelix.ihealth.utils;

import android.content.Context;
import android.content.DialogInterface;

import java.io.File;

class InstallConfirmListener implements android.content.DialogInterface.OnClickListener {
	private final Context context;
	private final File file;
	private final String packageName;

	InstallConfirmListener(Context context, File file, String packageName) {
		this.context = context;
		this.file = file;
		this.packageName = packageName;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		PackageUtil.installApp2(context, file, packageName);
	}

}
