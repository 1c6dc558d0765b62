/*
 * Edits gender, height or weight, and collects all three during registration. The arguments name
 * the source page and the edited field, and initView shows only the section for that field.
 * initData loads the stored UserData, sizes the two rulers and seeds gender, height and weight
 * from the record or from the field defaults. The listener classes in this package write into
 * those package-private fields as the user moves a ruler or toggles the checkbox. On submit,
 * registration saves all three and opens the birthday page, while the mine path sends one field
 * through LoginPresenter and handleData stores it.
 */
package com.quatelix.ihealth.device;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.quatelix.ihealth.activitys.rs.UserContainerActivity;
import com.quatelix.ihealth.model.rs.UserData;
import com.quatelix.ihealth.database.UserDataDao;
import com.quatelix.ihealth.presenter.LoginPresenter;
import com.quatelix.ihealth.presenter.view.UserEnterView;
import com.quatelix.ihealth.utils.AppContext;
import com.quatelix.ihealth.utils.AppPreferences;
import com.quatelix.ihealth.utils.DensityUtil;
import com.quatelix.ihealth.utils.ToastUtil;
import com.quatelix.ihealth.weiget.ruler.DecimalScaleRulerView;
import com.theme.assist.R;

import de.greenrobot.event.EventBus;

public class UserSexHeightWeightFragment extends AbstractUserFragment implements UserEnterView {

    @ViewInject(R.id.tv_sex_user)                                   TextView       sexText;
    @ViewInject(R.id.cb_sex_user)                                   CheckBox       sexCheckBox;
    @ViewInject(R.id.view_high_user)                                DecimalScaleRulerView heightRuler;
    @ViewInject(R.id.view_weight_user)                              DecimalScaleRulerView weightRuler;
    @ViewInject(R.id.tv_next_btn_user_contanier)                    TextView       nextButton;
    @ViewInject(R.id.ll_weight_user)                                LinearLayout   weightLayout;
    @ViewInject(R.id.ll_high_user)                                  LinearLayout   heightLayout;
    @ViewInject(R.id.ll_sex_user)                                   LinearLayout   sexLayout;
    @ViewInject(R.id.tv_user_height_value)                          TextView       heightValueText;
    @ViewInject(R.id.tv_user_weight_value)                          TextView       weightValueText;

    /**
     * Gender 1 matches an unchecked box and 2 a checked one. The listener classes read and write
     * these fields directly.
     */
    int gender = 1;//默认为男性
    int height = 170;//默认身高为170
    /**
     * These bounds are handed to the rulers both here and in GenderCheckedListener.
     */
    float maxHeight = 220;
    float minHeight = 100;
    /**
     * weight is a float, so its text shows a decimal, e.g. "60.0".
     */
    float weight = 60;//默认体重为60
    float maxWeight = 300;
    float minWeight = 30;
    private UserData userData;

    @OnClick(R.id.tv_next_btn_user_contanier) void onViewClick(View view) {
        // Registration saves all three values, then opens the birthday step marked as coming from
        // registration.
        if ("from_register".equals(mFromWhereType)) {
            //保存用户数据
            saveUserData();
            //进入设置生日界面
            Bundle args = new Bundle();
            args.putString(ARG_PARAM1, "from_register");
            UserContainerActivity.startA(args, UserContainerActivity.UserPageType.USER_BIRTHDAY_FRAGMENT);
        } else if ("from_mine".equals(mFromWhereType)) {
            // Starts as the gender, so an unmatched update type sends the gender. Height sends a
            // whole number, e.g. "172", and weight sends its float text, e.g. "62.5".
            String value = String.valueOf(gender);
            if ("gender".equals(mUpdateType)) {
                value = String.valueOf(gender);
            } else if ("height".equals(mUpdateType)) {
                value = String.valueOf(height);
            } else if ("weight".equals(mUpdateType)) {
                value = String.valueOf(weight);
            }
            presenter.updateUserInfo(mUpdateType, value);
        }
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mFromWhereType = getArguments().getString(ARG_PARAM1);
            mUpdateType = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override protected View createView(LayoutInflater inflater) {
        rootView = inflater.inflate(R.layout.fragment_user_sex_high_weight, null);
        return rootView;
    }

    @Override protected void initView() {
        if ("from_mine".equals(mFromWhereType)) {
            nextButton.setText("确定");
        }
        if ("gender".equals(mUpdateType)) {
            sexLayout.setVisibility(View.VISIBLE);
            weightLayout.setVisibility(View.GONE);
            heightLayout.setVisibility(View.GONE);
        } else if ("height".equals(mUpdateType)) {
            sexLayout.setVisibility(View.GONE);
            weightLayout.setVisibility(View.GONE);
            heightLayout.setVisibility(View.VISIBLE);
        } else if ("weight".equals(mUpdateType)) {
            sexLayout.setVisibility(View.GONE);
            weightLayout.setVisibility(View.VISIBLE);
            heightLayout.setVisibility(View.GONE);
        }
    }

    @Override protected void initData() {
        // This is null when no record matches the stored user id. The fields then keep their
        // defaults, and both saveUserData and handleData skip storage.
        userData = UserDataDao.findById(UserData.class, AppPreferences.getUserId());
        // Both rulers get the same six sizes, converted from dp to pixels for the screen's
        // density.
        weightRuler.setParam(DensityUtil.dip2px(AppContext.getContext(), 10), DensityUtil.dip2px(AppContext.getContext(), 32),
                DensityUtil.dip2px(AppContext.getContext(), 24), DensityUtil.dip2px(AppContext.getContext(), 14),
                DensityUtil.dip2px(AppContext.getContext(), 9), DensityUtil.dip2px(AppContext.getContext(), 12));
        heightRuler.setParam(DensityUtil.dip2px(AppContext.getContext(), 10), DensityUtil.dip2px(AppContext.getContext(), 32),
                DensityUtil.dip2px(AppContext.getContext(), 24), DensityUtil.dip2px(AppContext.getContext(), 14),
                DensityUtil.dip2px(AppContext.getContext(), 9), DensityUtil.dip2px(AppContext.getContext(), 12));

        presenter = new LoginPresenter(context, this);

        if (userData != null) {
            // A stored gender other than 1 or 2 leaves the checkbox and the gender field as they
            // are.
            if (1 == userData.gender) {
                // If GenderCheckedListener were already attached here, setChecked(true) would also
                // reset height and weight to the female defaults.
                sexCheckBox.setChecked(false);
                sexText.setText("男");
                gender = 1;
            } else if (2 == userData.gender) {
                sexCheckBox.setChecked(true);
                sexText.setText("女");
                gender = 2;
            }

            //设置身高
            if (0 != userData.height) {
                heightRuler.initViewParam(userData.height, minHeight, maxHeight, 10);
                height = userData.height;
            } else {
                heightRuler.initViewParam(height, minHeight, maxHeight, 10);
            }

            //设置体重
            if (0 != userData.weight) {
                // A stored weight such as 55.5 sets both the ruler and the field.
                weightRuler.initViewParam(userData.weight, minWeight, maxWeight, 1);
                weight = userData.weight;
            } else {
                weightRuler.initViewParam(weight, minWeight, maxWeight, 1);
            }
        } else {
            sexCheckBox.setChecked(false);//default choose 男
            heightRuler.initViewParam(height, minHeight, maxHeight, 10);
            weightRuler.initViewParam(weight, minWeight, maxWeight, 1);
        }
        // Weight shows its float text, e.g. "60.0", and height shows a whole number, e.g. "170".
        weightValueText.setText(String.valueOf(weight));
        heightValueText.setText(String.valueOf(height));
    }

    @Override protected void initListener() {
        // Each listener holds this fragment and writes its fields and value labels directly.
        sexCheckBox.setOnCheckedChangeListener(new GenderCheckedListener(this));

        heightRuler.setValueChangeListener(new HeightChangeListener(this));
        weightRuler.setValueChangeListener(new WeightChangeListener(this));
    }

    private void saveUserData() {
        // With no stored record nothing is saved, but onViewClick still moves on to the birthday
        // page.
        if (userData != null) {
            userData.gender = gender;
            userData.height = height;
            userData.weight = weight;
            UserDataDao.update(userData);
            // Preferences keep the text forms, e.g. "60.0" for weight and "170" for height.
            AppPreferences.saveBodyWeight(String.valueOf(weight));
            AppPreferences.saveBodyHight(String.valueOf(height));
        }
    }

    @Override public void onPause() {
        super.onPause();
    }

    /**
     * args carry the source page under ARG_PARAM1 and the edited field under ARG_PARAM2, as
     * onCreate expects.
     */
    public static AbstractUserFragment instance(Bundle args) {
        UserSexHeightWeightFragment fragment = new UserSexHeightWeightFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override public void showProgress() {
        showRsProgress();
    }

    @Override public void hideProgress() {
        dismissRsProgress();
    }

    /**
     * Only the edited field is copied into the record, and height and weight also go to
     * preferences. The "from_mine" post, the toast and the finish happen even when no record
     * exists.
     */
    @Override public void handleData(UserData userInfo) {
        if (userData != null) {
            if ("gender".equals(mUpdateType)) {
                userData.gender = gender;
            } else if ("height".equals(mUpdateType)) {
                userData.height = height;
                AppPreferences.saveBodyHight(String.valueOf(height));
            } else if ("weight".equals(mUpdateType)) {
                userData.weight = weight;
                AppPreferences.saveBodyWeight(String.valueOf(weight));
            }
            UserDataDao.update(userData);
        }
        //手机更新姓别、身高、体重
        EventBus.getDefault().post("from_mine");

        ToastUtil.showShortToast(context, "个人资料修改成功");
        finish();
    }

    /**
     * Nothing to do here, because registration moves on directly in onViewClick.
     */
    @Override public void enterNextActivity() {
    }

}
