/*
 * Checks the phone and password input, then hands the sign-in to LoginPresenter, either with the
 * phone and password or with a third-party platform. xUtils wires the annotated views and handlers
 * to the layout's ids. The presenter is created in initData and is used by the click handler.
 * After a successful sign-in, enterNextActivity finishes this screen and opens the main screen
 * only when nothing is left under it.
 */
package com.quatelix.ihealth.device;

import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnCompoundButtonCheckedChange;
import com.quatelix.ihealth.MainActivity;
import com.quatelix.ihealth.activitys.rs.LoginContainerActivity;
import com.quatelix.ihealth.model.rs.UserData;
import com.quatelix.ihealth.presenter.LoginPresenter;
import com.quatelix.ihealth.utils.ToastUtil;
import com.theme.assist.R;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Login page: phone and password, the find-password link and the three third-party buttons.
 */
public class LoginFragment extends AbstractUserFragment {

    /**
     * Set by the xUtils view injection from the layout id, like the other annotated fields and
     * handlers here.
     */
    @ViewInject(R.id.et_login_phonenum)
    EditText phoneEdit;
    @ViewInject(R.id.et_login_password)
    EditText pwdEdit;

    /**
     * A checked box shows the password as plain text, and an unchecked box masks it again.
     */
    @OnCompoundButtonCheckedChange(R.id.cb_login_hint_pwd)
    void onPasswordVisibilityChanged(CompoundButton btn, boolean isChecked) {
        if (isChecked) {
            pwdEdit.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
            pwdEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        // Puts the cursor back at the end of the text after the input type has changed.
        pwdEdit.setSelection(pwdEdit.getText().toString().length());
    }

    @OnClick({R.id.tv_login_btn, R.id.tv_login_find_pwd, R.id.iv_login_wx, R.id.iv_login_qq, R.id.iv_login_wb})
    void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.tv_login_btn:
                // Both inputs are trimmed, so a phone made only of spaces counts as empty.
                String phone = phoneEdit.getText().toString().trim();
                String pwd = pwdEdit.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    ToastUtil.showShortToast(context, "请输入手机号");
                    return;
                }
                // The length is checked after trimming and must be 6 to 14, both ends included.
                // For example, 5 characters is rejected and 14 is accepted.
                if (pwd.length() < 6 || pwd.length() > 14) {
                    ToastUtil.showShortToast(context, "请输入6--14位的密码");
                    return;
                }
                presenter.login(phone, pwd);
                break;
            case R.id.tv_login_find_pwd:
                // Opens the find-password page.
                LoginContainerActivity.startA();
                break;
            case R.id.iv_login_wx:
                // Each icon starts the presenter's third-party sign-in with its own SHARE_MEDIA
                // platform.
                presenter.thirdLogin(SHARE_MEDIA.WEIXIN);
                break;
            case R.id.iv_login_qq:
                presenter.thirdLogin(SHARE_MEDIA.QQ);
                break;
            case R.id.iv_login_wb:
                presenter.thirdLogin(SHARE_MEDIA.SINA);
                break;
            default:
                break;
        }
    }

    public static AbstractUserFragment instance() {
        return new LoginFragment();
    }

    @Override
    protected View createView(LayoutInflater inflater) {
        rootView = inflater.inflate(R.layout.fragment_main_login, null);
        return rootView;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
        // Built on the host activity: third-party sign-in needs an Activity.
        presenter = new LoginPresenter(context, this);
    }

    @Override
    protected void initListener() {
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
    public void handleData(UserData data) {
    }

    /**
     * Signed in: back to the screen that asked for login. When nothing is left under this one (after
     * a password change every screen was closed), the main screen is opened.
     */
    @Override
    public void enterNextActivity() {
        ToastUtil.showShortToast(context, "登录成功");
        // isTaskRoot is true when this activity is the only one in its task.
        if (rsActivity.isTaskRoot()) {
            MainActivity.startA();
        }
        // Runs in both cases, so the login screen always closes after success.
        finish();
    }
}
