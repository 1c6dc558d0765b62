/*
 * Works as one of two forms depending on arg_param1. onCreate copies that argument into
 * mFromWhereType before createView, so the layout choice, the code type and the submit path all
 * see it. Button taps check the input and call LoginPresenter for a code, for registration or for
 * a password reset. The presenter's callbacks either start the 60-second code timer (handleData)
 * or move on (enterNextActivity). The timer is kept in a field so that onDestroy can cancel it.
 */
package com.quatelix.ihealth.device;

import android.os.Bundle;
import android.os.CountDownTimer;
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
import com.quatelix.ihealth.activitys.rs.UserContainerActivity;
import com.quatelix.ihealth.model.rs.UserData;
import com.quatelix.ihealth.presenter.LoginPresenter;
import com.quatelix.ihealth.utils.ToastUtil;
import com.theme.assist.R;

/**
 * Register page (phone, SMS code, password, agreement), then the profile steps. Opened with
 * arg_param1 "find_pwd" it is the find-password page: the same form without the agreement, a
 * "modify" code and a new password.
 */
public class RegisterFragment extends AbstractUserFragment {

    /**
     * The arg_param1 value that switches this page into find-password mode.
     */
    public static final String FIND_PWD = "find_pwd";

    @ViewInject(R.id.et_register_phonenum)
    EditText phoneEdit;
    @ViewInject(R.id.tv_register_getcode)
    TextView getCodeText;
    @ViewInject(R.id.et_register_code)
    EditText codeEdit;
    @ViewInject(R.id.et_register_password)
    EditText pwdEdit;
    @ViewInject(R.id.cb_register_agree)
    CheckBox agreeCheck;

    /**
     * Null until a code has been sent. A new send replaces it without cancelling the previous
     * timer.
     */
    private CountDownTimer codeTimer;

    @OnCompoundButtonCheckedChange(R.id.cb_register_hint_pwd)
    void onPasswordVisibilityChanged(CompoundButton btn, boolean isChecked) {
        if (isChecked) {
            pwdEdit.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
            pwdEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        pwdEdit.setSelection(pwdEdit.getText().toString().length());
    }

    @OnClick({R.id.tv_register_getcode, R.id.tv_register_btn})
    void onViewClick(View view) {
        String phone = phoneEdit.getText().toString().trim();
        // Both buttons need an 11-character phone after trimming, so this check runs before the
        // switch.
        if (phone.length() != 11) {
            ToastUtil.showShortToast(context, "请输入11位手机号");
            return;
        }
        switch (view.getId()) {
            case R.id.tv_register_getcode:
                // The code type follows the mode: TYPE_MODIFY for find-password, TYPE_REG for
                // registration.
                presenter.getRegCode(phone, isFindPwd() ? LoginPresenter.TYPE_MODIFY : LoginPresenter.TYPE_REG);
                break;
            case R.id.tv_register_btn:
                String code = codeEdit.getText().toString().trim();
                String pwd = pwdEdit.getText().toString().trim();
                // Checked in order: code, then password length (6 to 14), then mode. In
                // find-password mode the agreement box is never consulted.
                if (TextUtils.isEmpty(code)) {
                    ToastUtil.showShortToast(context, "请输入验证码");
                } else if (pwd.length() < 6 || pwd.length() > 14) {
                    ToastUtil.showShortToast(context, "请输入6--14位的密码");
                } else if (isFindPwd()) {
                    presenter.findPwd(phone, code, pwd);
                } else if (!agreeCheck.isChecked()) {
                    ToastUtil.showShortToast(context, "请先同意用户协议");
                } else {
                    presenter.register(phone, code, pwd);
                }
                break;
            default:
                break;
        }
    }

    private boolean isFindPwd() {
        // mFromWhereType is set from the arguments in onCreate.
        return FIND_PWD.equals(mFromWhereType);
    }

    public static AbstractUserFragment instance(Bundle args) {
        RegisterFragment fragment = new RegisterFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Read here, before createView, because the layout depends on it.
            mFromWhereType = getArguments().getString(ARG_PARAM1);
        }
    }

    @Override
    protected View createView(LayoutInflater inflater) {
        // Find-password mode inflates a layout of its own.
        rootView = inflater.inflate(isFindPwd() ? R.layout.fragment_main_register2 : R.layout.fragment_main_register, null);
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
    }

    @Override
    public void showProgress() {
        showRsProgress();
    }

    @Override
    public void hideProgress() {
        dismissRsProgress();
    }

    /**
     * The code was sent: the button waits 60 s before it can ask again.
     */
    @Override
    public void handleData(UserData data) {
        ToastUtil.showShortToast(context, "验证码已发送");
        getCodeText.setEnabled(false);
        // 60 seconds, ticking every second. For example, 45300 ms left shows "45s", since integer
        // division drops the rest.
        codeTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                getCodeText.setText(millisUntilFinished / 1000 + "s");
            }

            @Override
            public void onFinish() {
                // Only the timer's end re-enables the button, so a new code can be asked for only
                // after the full minute.
                getCodeText.setEnabled(true);
                getCodeText.setText(R.string.login_getcode);
            }
        }.start();
    }

    /**
     * Registered: the profile steps follow and the login screen closes. Password found: back to
     * the login page.
     */
    @Override
    public void enterNextActivity() {
        if (isFindPwd()) {
            ToastUtil.showShortToast(context, "密码重置成功");
        } else {
            Bundle args = new Bundle();
            args.putString(ARG_PARAM1, "from_register");
            // "from_register" starts the profile steps at the gender/height/weight page.
            UserContainerActivity.startA(args, UserContainerActivity.UserPageType.USER_SEX_HIGH_WEIGHT_FRAGMENT);
        }
        // Closes this page in both modes.
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (codeTimer != null) {
            // Cancelling stops further ticks from writing to the views of a destroyed page.
            codeTimer.cancel();
        }
    }
}
