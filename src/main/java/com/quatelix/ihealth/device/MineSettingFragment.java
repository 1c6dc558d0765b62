/*
 * Hides the password and log-out rows in initView unless the user is logged in, and gives one
 * click handler to all four rows. The password and version rows open the password page or request
 * an upgrade check. Log-out clears the stored login flag, user id and token, starts the login
 * screen and then calls AppManager's exit. The top bar's left button closes the host
 * MineContainerActivity.
 */
package com.quatelix.ihealth.device;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.quatelix.ihealth.activitys.AboutIhealthActivity;
import com.quatelix.ihealth.activitys.rs.MainLoginActivity;
import com.quatelix.ihealth.activitys.rs.MineContainerActivity;
import com.quatelix.ihealth.activitys.rs.MineContainerActivity.MinePageType;
import com.quatelix.ihealth.api.ApiRequests;
import com.quatelix.ihealth.base.BaseFragment;
import com.quatelix.ihealth.presenter.BasePresenter;
import com.quatelix.ihealth.utils.AppPreferences;
import com.quatelix.ihealth.utils.bluetooth.AppManager;
import com.quatelix.ihealth.weiget.RsTopBar;
import com.theme.assist.R;

/**
 * The settings page: change password, check for a new version (the upgrade dialog), about, and
 * log out (a guest sees no password and log-out rows).
 */
public class MineSettingFragment extends BaseFragment<BasePresenter<?>> implements RsTopBar.TopBarClickListener {

	@ViewInject(R.id.top_bar_mine_setting)
	RsTopBar topBar;

	/**
	 * All four rows get listeners, but a row hidden in initView cannot be tapped.
	 */
	private static final int[] ROWS = { R.id.item_fix_pwd_mine_setting, R.id.item_check_new_version_mine_setting,
			R.id.item_abount_we_mine_setting, R.id.tv_exit_btn_mine_setting };

	@Override
	protected View createView(LayoutInflater inflater) {
		rootView = inflater.inflate(R.layout.fragment_mine_setting, null);
		return rootView;
	}

	@Override
	protected void initView() {
		// Read once when the view is built. A change of login state shows only after the page is
		// built again.
		int shown = AppPreferences.getIsLogin() ? View.VISIBLE : View.GONE;
		rootView.findViewById(R.id.item_fix_pwd_mine_setting).setVisibility(shown);
		rootView.findViewById(R.id.tv_exit_btn_mine_setting).setVisibility(shown);
	}

	@Override
	protected void initData() {
	}

	@Override
	protected void initListener() {
		topBar.setOnTopBarClickListener(this);
		for (int id : ROWS) {
			rootView.findViewById(id).setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		if (id == R.id.item_fix_pwd_mine_setting) {
			MineContainerActivity.startA(null, MinePageType.MINE_FIX_PWD_FRAGMENT);
		} else if (id == R.id.item_check_new_version_mine_setting) {
			// The upgrade check answers through UpgradeCallback, which is given this fragment.
			ApiRequests.rsAutoUpgrade(new UpgradeCallback(this));
		} else if (id == R.id.item_abount_we_mine_setting) {
			startActivity(new Intent(context, AboutIhealthActivity.class));
		} else if (id == R.id.tv_exit_btn_mine_setting) {
			// Logged out: the next start signs in as a new guest; the login screen is shown.
			AppPreferences.saveIsLogin(false);
			// The user id and token are emptied together with the login flag, before the login
			// screen starts.
			AppPreferences.saveUserId("");
			AppPreferences.saveToken("");
			MainLoginActivity.startA();
			AppManager.getInstance().exit();
		}
	}

	@Override
	public void onTopBarRightClick(View view) {
	}

	@Override
	public void onTopBarLeftClick(View view) {
		((MineContainerActivity) context).finish();
	}

	public static BaseFragment instance(Bundle bundle) {
		// The bundle is not used.
		return new MineSettingFragment();
	}
}
