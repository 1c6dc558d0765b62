/*
 * Edits the user's nickname or head picture, and also completes the naming step of registration.
 * onCreate reads the source page and the edited field from the arguments and registers this page
 * on EventBus. initView loads the stored UserData and shows either the name input or the picture
 * area. The next button either saves the name locally and reports it through LoginPresenter, or
 * sends a single field update. A new picture arrives as an EventBus string message that sets
 * headPicChanged. The UserEnterView callbacks then post refresh messages, show a toast and close
 * the page.
 */
package com.quatelix.ihealth.device;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.quatelix.ihealth.MainActivity;
import com.quatelix.ihealth.base.RsBaseActivity;
import com.quatelix.ihealth.database.UserDataDao;
import com.quatelix.ihealth.model.rs.UserData;
import com.quatelix.ihealth.presenter.LoginPresenter;
import com.quatelix.ihealth.presenter.UserInfoPresenter;
import com.quatelix.ihealth.presenter.view.UserEnterView;
import com.quatelix.ihealth.utils.AppPreferences;
import com.quatelix.ihealth.utils.ImageLoaderHelper;
import com.quatelix.ihealth.utils.ToastUtil;
import com.quatelix.ihealth.weiget.RsRoundedImageView;
import com.quatelix.ihealth.weiget.RsUpdateImageView;
import com.theme.assist.R;

import de.greenrobot.event.EventBus;

public class UserNameFragment extends AbstractUserFragment implements UserEnterView {

    /**
     * Bound by ViewInject to ids in fragment_user_name, which createView inflates.
     */
    @ViewInject(R.id.et_username_user)                                   EditText usernameInput;
    @ViewInject(R.id.riv_headpic_user)                                   RsRoundedImageView headPicView;
    @ViewInject(R.id.rl_headpic_user)                                    RelativeLayout     headPicLayout;
    @ViewInject(R.id.iv_default_pic_user)                                ImageView          defaultPicView;
    @ViewInject(R.id.tv_next_btn_user_contanier)                         TextView           nextButton;
    private UserData  userData;
    /**
     * Set only by the "from_update_img_view" message and cleared at the end of enterNextActivity,
     * so a picture must be picked again before each picture submit.
     */
    private boolean   headPicChanged = false;
    /**
     * Filled at click time and read again in handleData, so the name stored after a reply is the
     * one that was submitted.
     */
    private String    nickname;

    @OnClick({R.id.tv_next_btn_user_contanier, R.id.rl_headpic_user}) void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.tv_next_btn_user_contanier:
                // During registration the name is saved locally first, then reported along with
                // whether a new picture was picked.
                if ("from_register".equals(mFromWhereType)) {
                    saveUsername();
                    presenter.reportUserInfo(headPicChanged);
                } else if ("from_mine".equals(mFromWhereType)) {
                    if ("nickname".equals(mUpdateType)) {
                        // Trimming makes a blank entry such as "  " count as empty, so the toast
                        // shows and nothing is sent.
                        nickname = usernameInput.getText().toString().trim();
                        if (TextUtils.isEmpty(nickname)) {
                            Toast.makeText(context, "请设置昵称后提交", Toast.LENGTH_SHORT).show();
                        } else {
                            presenter.updateUserInfo(mUpdateType, nickname);
                        }
                    } else if ("headpic".equals(mUpdateType)) {
                        // A picture submit goes out only after a new picture has arrived through
                        // onEventMainThread.
                        if (headPicChanged) {
                            presenter.reportUserInfo(headPicChanged);
                        } else {
                            Toast.makeText(context, "请设置设置图像后提交", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                break;
            case R.id.rl_headpic_user:
                // This page learns about a new picture only through the "from_update_img_view"
                // message handled in onEventMainThread.
                RsUpdateImageView.startA();
                break;
            default:
                break;
        }
    }

    /**
     * Falls back in order: trimmed input, then the stored username, then a fixed prompt text. For
     * example, input "  " with a stored name "Li" saves "Li".
     */
    private void saveUsername() {
        nickname = usernameInput.getText().toString().trim();
        if (TextUtils.isEmpty(nickname)) {
            if (userData != null && !TextUtils.isEmpty(userData.username)) {
                nickname = userData.username;
            } else {
                nickname = "请设置昵称";
            }
        }
        // With no stored record nothing is written, although nickname is still set for the report.
        if (userData != null) {
            userData.username = nickname;
            UserDataDao.update(userData);
        }
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mFromWhereType = getArguments().getString(ARG_PARAM1);
            mUpdateType = getArguments().getString(ARG_PARAM2);
        }
        // Paired with unregister in onDestroy, and needed so onEventMainThread gets String posts.
        EventBus.getDefault().register(this);
    }

    @Override protected View createView(LayoutInflater inflater) {
        rootView = inflater.inflate(R.layout.fragment_user_name, null);
        return rootView;
    }

    @Override protected void initView() {
        // Null when no record matches the stored user id. The nickname and picture paths check for that.
        userData = UserDataDao.findById(UserData.class, AppPreferences.getUserId());
        // Editing from the mine page relabels the button to confirm instead of next.
        if ("from_mine".equals(mFromWhereType)) {
            nextButton.setText("确定");
        }
        // Only one of the two inputs is shown. Any other update type leaves both as the layout
        // sets them.
        if ("nickname".equals(mUpdateType)) {
            usernameInput.setVisibility(View.VISIBLE);
            headPicLayout.setVisibility(View.GONE);
        } else if ("headpic".equals(mUpdateType)) {
            usernameInput.setVisibility(View.GONE);
            headPicLayout.setVisibility(View.VISIBLE);
            //设置默认图像
            if (userData != null && !TextUtils.isEmpty(userData.pic)) {
                defaultPicView.setVisibility(View.INVISIBLE);
                headPicView.setVisibility(View.VISIBLE);
                // The stored picture is loaded only when the record has one. Otherwise the default
                // placeholder view stays visible.
                new ImageLoaderHelper().display(headPicView, userData.pic);
            } else {
                defaultPicView.setVisibility(View.VISIBLE);
                headPicView.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override protected void initData() {
        // The presenter gets this page as its UserEnterView, which is how handleData and
        // enterNextActivity are reached.
        presenter = new LoginPresenter(context, this);
    }

    @Override protected void initListener() {

    }

    @Override public void onPause() {
        super.onPause();
    }

    /**
     * args carry the source page under ARG_PARAM1 and the edited field under ARG_PARAM2, as
     * onCreate expects.
     */
    public static AbstractUserFragment instance(Bundle args) {
        UserNameFragment fragment = new UserNameFragment();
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
     * Acts only for nickname edits. It stores the name captured at click time, posts "from_mine"
     * so subscribers refresh, passes the name to UserInfoPresenter, then closes the page.
     */
    @Override public void handleData(UserData userInfo) {
        if ("nickname".equals(mUpdateType)) {
            if (userData != null) {
                userData.username = nickname;
                UserDataDao.update(userData);
            }
            //手机更新昵称
            EventBus.getDefault().post("from_mine");

            UserInfoPresenter.updateUserNameInfo(nickname);

            ToastUtil.showShortToast(context, "个人资料修改成功");
            finish();
        }
    }

    /**
     * Mine-page picture edits post "from_mine_headimg" and close the page. The registration path
     * opens the main screen and finishes the container activity.
     */
    @Override public void enterNextActivity() {
        if ("from_mine".equals(mFromWhereType)) {
            if ("headpic".equals(mUpdateType)) {
                //手机更新头像
                EventBus.getDefault().post("from_mine_headimg");
                UserInfoPresenter.updateUserHeadImgInfo();
                ToastUtil.showShortToast(context, "个人资料修改成功");
                finish();
            }
        } else if ("from_register".equals(mFromWhereType)) {
            MainActivity.startA();
            ((RsBaseActivity) context).finishContainer();
        }
        // Cleared on every path, so a later picture submit needs a fresh picture.
        headPicChanged = false;
    }

    @Override public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Receives every String posted on EventBus, including this page's own "from_mine" posts. Any
     * message other than the one below is ignored.
     */
    public void onEventMainThread(String message) {
        if ("from_update_img_view".equals(message)) {
            //当修改完头像，给此页面发送通知，在此加载头像图片
            defaultPicView.setVisibility(View.INVISIBLE);
            headPicView.setVisibility(View.VISIBLE);
            // The bitmap comes from ImageLoaderHelper's static store rather than from the message.
            Bitmap headViewBitmap = ImageLoaderHelper.getHeadViewBitmap();
            headPicView.setImageBitmap(headViewBitmap);
            headPicChanged = true;
        }
    }
}
