/*
 * Builds the upgrade prompt from an AppUpgradeBean, and on the update button downloads the package
 * through ApiRequests into the download folder. Progress callbacks move the bar. Success dismisses
 * the dialog and hands the file to PackageUtil.installApp2 with the stored context, while failure
 * restores the button so the user can try again.
 */
package com.quatelix.ihealth.weiget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.quatelix.ihealth.api.ApiRequests;
import com.quatelix.ihealth.model.AppUpgradeBean;
import com.quatelix.ihealth.utils.FileUtil;
import com.quatelix.ihealth.utils.PackageUtil;
import com.quatelix.ihealth.utils.ToastUtil;
import com.theme.assist.R;

import java.io.File;

/**
 * The new-version dialog (view_dialog_upgrade): version and description; "update" downloads the
 * package with a progress bar and opens the installer, "later" closes (a forced upgrade has no
 * "later" and cannot be cancelled).
 */
public class UpgradeDialog extends Dialog implements View.OnClickListener {

	private final Context context;
	private final AppUpgradeBean upgrade;
	private final ProgressBar progressBar;
	private final TextView posButton;

	/** The context is the screen that opens the installer (an RsBaseActivity). */
	public UpgradeDialog(Context context, AppUpgradeBean upgrade) {
		super(context, R.style.custom_dialog);
		this.context = context;
		this.upgrade = upgrade;
		setContentView(R.layout.view_dialog_upgrade);
		((TextView) findViewById(R.id.tv_title_upgrade_view)).setText(
				String.format(context.getString(R.string.upgrade_title), upgrade.lastest_version));
		((TextView) findViewById(R.id.tv_msg_upgrade_view)).setText(upgrade.up_description);
		progressBar = (ProgressBar) findViewById(R.id.pb_progress_upgrade_view);
		posButton = (TextView) findViewById(R.id.btn_pos_upgrade_view);
		posButton.setOnClickListener(this);
		View negButton = findViewById(R.id.btn_neg_upgrade_view);
		negButton.setOnClickListener(this);
		// Only the exact string "1" means forced; any other value, null included, allows "later"
		// and cancelling.
		boolean forced = "1".equals(upgrade.isforced);
		negButton.setVisibility(forced ? View.GONE : View.VISIBLE);
		// A non-cancelable dialog also ignores the back key and outside taps.
		setCancelable(!forced);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_neg_upgrade_view) {
			dismiss();
			return;
		}
		// Disabling the button keeps a second tap from starting another download while this one
		// runs.
		posButton.setEnabled(false);
		progressBar.setVisibility(View.VISIBLE);
		// For example, lastest_version "2.3" gives the getDownloadDir result followed directly by
		// "ihealth_2.3.apk", with no separator added.
		String path = FileUtil.getDownloadDir(getContext()) + "ihealth_" + upgrade.lastest_version + ".apk";
		ApiRequests.rsAutoUpgradeDownload(upgrade.appurl, path, new RequestCallBack<File>() {
			@Override
			public void onLoading(long total, long current, boolean isUploading) {
				// The max is reset on every callback, so the bar tracks the total the request
				// reports.
				progressBar.setMax((int) total);
				progressBar.setProgress((int) current);
			}

			@Override
			public void onSuccess(ResponseInfo<File> responseInfo) {
				dismiss();
				// Uses the context passed to the constructor, not the dialog's own.
				PackageUtil.installApp2(context, responseInfo.result, context.getPackageName());
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				posButton.setEnabled(true);
				// Hiding the bar and re-enabling the button lets the user retry from the start.
				progressBar.setVisibility(View.GONE);
				ToastUtil.showShortToast(getContext(), R.string.upgrade_failed);
			}
		});
	}
}
