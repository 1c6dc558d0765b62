/*
 * Handles one upgrade check for MineSettingFragment. The fragment's progress dialog opens in
 * onStart and is closed first on every success or failure. A reply whose isupd is anything other
 * than "1" gets the latest-version toast, and a failed request gets the failure toast.
 */
package com.quatelix.ihealth.device;

import com.quatelix.ihealth.base.JsonResponseCallback;
import com.quatelix.ihealth.model.AppUpgradeBean;
import com.quatelix.ihealth.utils.JsonUtil;
import com.quatelix.ihealth.utils.ToastUtil;
import com.quatelix.ihealth.weiget.UpgradeDialog;
import com.theme.assist.R;

/**
 * Reply of the upgrade check: isupd "1" shows the upgrade dialog, otherwise the user is told the
 * version is the latest.
 */
class UpgradeCallback extends JsonResponseCallback {

	UpgradeCallback(MineSettingFragment fragment) {
		super();
		this.fragment = fragment;
	}

	final MineSettingFragment fragment;

	@Override
	public void onStart() {
		fragment.showRsProgress();
	}

	@Override
	public void onSuccess(String json) {
		fragment.dismissRsProgress();
		AppUpgradeBean upgrade = JsonUtil.json2Bean(json, AppUpgradeBean.class);
		if (upgrade != null && "1".equals(upgrade.isupd)) {
			new UpgradeDialog(fragment.context, upgrade).show();
		} else if (upgrade != null) {
			ToastUtil.showShortToast(fragment.context, R.string.upgrade_latest);
		}
	}

	@Override
	public void onFailure(com.lidroid.xutils.exception.HttpException error, String msg) {
		fragment.dismissRsProgress();
		ToastUtil.showShortToast(fragment.context, R.string.upgrade_failed);
	}
}
