/*
 * Lets the user change the password through two fields with visibility check boxes and a confirm
 * button that validates both entries and passes them to LoginPresenter. The presenter reports
 * progress and success back through the UserEnterView methods. It is created in initData, so the
 * confirm button relies on the base class having run initData first. On success, the login screen
 * is opened and AppManager's exit is called.
 */
package com.quatelix.ihealth.device;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnCompoundButtonCheckedChange;
import com.quatelix.ihealth.activitys.rs.MainLoginActivity;
import com.quatelix.ihealth.base.BaseFragment;
import com.quatelix.ihealth.model.rs.UserData;
import com.quatelix.ihealth.presenter.LoginPresenter;
import com.quatelix.ihealth.presenter.view.UserEnterView;
import com.quatelix.ihealth.utils.ToastUtil;
import com.quatelix.ihealth.utils.bluetooth.AppManager;
import com.quatelix.ihealth.weiget.RsTopBar;
import com.theme.assist.R;

public class MinePwdFragment extends BaseMineFragment implements UserEnterView {

	@ViewInject(R.id.top_bar_mine_fix_pwd)
	RsTopBar topBar;
	@ViewInject(R.id.et_mine_fix_pwd_oldpwd)
	EditText oldPwdEdit;
	@ViewInject(R.id.et_mine_fix_pwd_newpwd)
	EditText newPwdEdit;
	@ViewInject(R.id.cb_mine_fix_pwd_oldpwd)
	CheckBox oldPwdCheck;
	@ViewInject(R.id.cb_mine_fix_pwd_newpwd)
	CheckBox newPwdCheck;
	@ViewInject(R.id.tv_mine_fix_pwd_sure)
	TextView sureText;

	@OnCompoundButtonCheckedChange({ R.id.cb_mine_fix_pwd_oldpwd, R.id.cb_mine_fix_pwd_newpwd })
	void onPasswordVisibilityChanged(CompoundButton btn, boolean isChecked) {
		switch (btn.getId()) {
		case R.id.cb_mine_fix_pwd_oldpwd:
			if (isChecked) {
				// Checked shows the text; unchecked restores a masked text password.
				oldPwdEdit.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
			} else {
				oldPwdEdit.setInputType(InputType.TYPE_CLASS_TEXT
						| InputType.TYPE_TEXT_VARIATION_PASSWORD);
			}
			// Puts the cursor back at the end of the typed text after the input type changes.
			oldPwdEdit.setSelection(oldPwdEdit.getText().toString().length());
			break;
		case R.id.cb_mine_fix_pwd_newpwd:
			if (isChecked) {
				newPwdEdit.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
			} else {
				newPwdEdit.setInputType(InputType.TYPE_CLASS_TEXT
						| InputType.TYPE_TEXT_VARIATION_PASSWORD);
			}
			newPwdEdit.setSelection(newPwdEdit.getText().toString().length());
			break;

		default:
			break;
		}
	}

	@OnClick({ R.id.tv_mine_fix_pwd_sure })
	void onSureClicked(View view) {
		switch (view.getId()) {
		case R.id.tv_mine_fix_pwd_sure:
			// Both entries are trimmed and must then be 6 to 14 characters long; e.g. "  abc12  "
			// trims to 5 characters and is rejected with a toast, and nothing is sent.
			String oldPwd = oldPwdEdit.getText().toString().trim();
			String newPwd = newPwdEdit.getText().toString().trim();
			if (TextUtils.isEmpty(oldPwd) || oldPwd.length() < 6
					|| oldPwd.length() > 14) {
				ToastUtil.showShortToast(context, "请输入6--14位的原密码");
				return;
			}
			if (TextUtils.isEmpty(newPwd) || newPwd.length() < 6
					|| newPwd.length() > 14) {
				ToastUtil.showShortToast(context, "请输入6--14位的新密码");
				return;
			}

			// The presenter answers through showProgress, hideProgress and handleData.
			presenter.modifyPwd(oldPwd, newPwd);

			break;

		default:
			break;
		}
	}

	@Override
	protected View createView(LayoutInflater inflater) {
		rootView = inflater.inflate(R.layout.fragment_mine_fix_pwd, null);
		return rootView;
	}

	@Override
	protected void initView() {

	}

	@Override
	protected void initData() {
		presenter = new LoginPresenter(context, this);
	}

	@Override
	protected void initListener() {
		topBar.setOnTopBarClickListener(new MinePwdTopBarListener(this));

	}

	/**
	 * The bundle is ignored; the fragment takes no arguments.
	 */
	public static BaseFragment instance(Bundle bundle) {
		return new MinePwdFragment();
	}

	@Override
	public void showProgress() {
		showRsProgress();
	}

	@Override
	public void hideProgress() {
		dismissRsProgress();
	}

	@Override
	public void handleData(UserData user) {
		// Success opens the login screen, shows a confirmation toast and then calls AppManager's
		// exit.
		MainLoginActivity.startA();
		ToastUtil.showShortToast(context, "密码修改成功");
		AppManager.getInstance().exit();
		
	}

	@Override
	public void enterNextActivity() {
	}

}
