/*
 * Lets the user pick a birthday on a DatePicker capped at today, then either stores it for the
 * registration flow or sends it to the server from the profile page. initData loads the current
 * user's UserData and presets the picker from its age field. A click formats the picked date and
 * branches on mFromWhereType, which onCreate reads from the arguments. In the profile branch
 * LoginPresenter makes the request, and handleData saves the same date locally, posts a
 * "from_mine" event and calls finish. The progress callbacks route to showRsProgress and
 * dismissRsProgress.
 */
package com.quatelix.ihealth.device;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.quatelix.ihealth.activitys.rs.UserContainerActivity;
import com.quatelix.ihealth.database.UserDataDao;
import com.quatelix.ihealth.model.rs.UserData;
import com.quatelix.ihealth.presenter.LoginPresenter;
import com.quatelix.ihealth.utils.AppPreferences;
import com.quatelix.ihealth.utils.FormatUtil;
import com.quatelix.ihealth.utils.ToastUtil;
import com.theme.assist.R;

import de.greenrobot.event.EventBus;

/**
 * Birthday step. The date is kept in UserData.age as "yyyyMMdd". Registration saves it locally and
 * goes on to the name step; from the profile page it is sent as type "age".
 */
public class BirthdayFragment extends AbstractUserFragment {

    @ViewInject(R.id.view_birthday_user)
    DatePicker birthdayPicker;
    @ViewInject(R.id.tv_next_btn_user_contanier)
    TextView nextButton;
    private UserData userData;
    /**
     * Holds the last formatted date, so handleData saves the value that was sent rather than
     * reading the picker again.
     */
    private String age;

    @OnClick(R.id.tv_next_btn_user_contanier)
    void onViewClick(View view) {
        // DatePicker months run 0 to 11, hence the +1. For example, 5 March 1990 is passed as
        // 1990, 3, 5.
        age = FormatUtil.formatAge(birthdayPicker.getYear(), birthdayPicker.getMonth() + 1, birthdayPicker.getDayOfMonth());
        if ("from_register".equals(mFromWhereType)) {
            // With no local record the date is not stored, but the flow still moves on to the name
            // step.
            if (userData != null) {
                userData.age = age;
                UserDataDao.update(userData);
            }
            Bundle args = new Bundle();
            // The next step gets the same origin flag, so it also behaves as a registration step.
            args.putString(ARG_PARAM1, "from_register");
            UserContainerActivity.startA(args, UserContainerActivity.UserPageType.USER_NAME_FRAGMENT);
        } else if ("from_mine".equals(mFromWhereType)) {
            // Nothing is saved locally here; that waits for handleData.
            presenter.updateUserInfo("age", age);
        }
    }

    public static AbstractUserFragment instance(Bundle args) {
        BirthdayFragment fragment = new BirthdayFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Read before the view exists, so initView already knows which button label to use.
            mFromWhereType = getArguments().getString(ARG_PARAM1);
        }
    }

    @Override
    protected View createView(LayoutInflater inflater) {
        rootView = inflater.inflate(R.layout.fragment_user_birthday, null);
        return rootView;
    }

    @Override
    protected void initView() {
        if ("from_mine".equals(mFromWhereType)) {
            // Only the profile flow relabels the button; registration keeps the layout's text.
            nextButton.setText("确定");
        }
        // Future dates are blocked at the picker, so the click needs no check of its own.
        birthdayPicker.setMaxDate(System.currentTimeMillis());
    }

    /**
     * Starts at the stored birthday, else at 1990-01-01.
     */
    @Override
    protected void initData() {
        presenter = new LoginPresenter(context, this);
        userData = UserDataDao.findById(UserData.class, AppPreferences.getUserId());
        int y = 1990, m = 1, d = 1;
        // The regex keeps substring and parseInt from failing on a short or non-numeric value. For
        // example, "19900305" gives 1990, 3, 5.
        if (userData != null && userData.age != null && userData.age.matches("\\d{8}")) {
            y = Integer.parseInt(userData.age.substring(0, 4));
            m = Integer.parseInt(userData.age.substring(4, 6));
            d = Integer.parseInt(userData.age.substring(6, 8));
        }
        // The stored month runs 1 to 12, but the picker expects 0 to 11.
        birthdayPicker.updateDate(y, m - 1, d);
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
     * The server took the new birthday (profile page only).
     */
    @Override
    public void handleData(UserData userInfo) {
        if (userData != null) {
            userData.age = age;
            UserDataDao.update(userData);
        }
        // Posted as a plain String, so only subscribers that take a String receive it.
        EventBus.getDefault().post("from_mine");
        ToastUtil.showShortToast(context, "个人资料修改成功");
        finish();
    }

    @Override
    public void enterNextActivity() {
    }
}
