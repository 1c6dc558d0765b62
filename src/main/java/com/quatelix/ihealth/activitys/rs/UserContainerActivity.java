/*
 * Hosts one step of a user profile flow, chosen by a UserPageType in the launching intent: sex,
 * height and weight; birthday; or user name. startA packs a caller bundle and the page type.
 * initView reads the type, begins a transaction and hides the back button on the sex, height and
 * weight step. initFragment builds the fragment with that bundle and commits it, or picks up the
 * restored one after recreation. Back clicks on the top bar go to the current fragment's finish,
 * and finishA lets other code close the activity.
 */
package com.quatelix.ihealth.activitys.rs;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.quatelix.ihealth.base.RsBaseActivity;
import com.quatelix.ihealth.device.BirthdayFragment;
import com.quatelix.ihealth.device.AbstractUserFragment;
import com.quatelix.ihealth.device.UserNameFragment;
import com.quatelix.ihealth.device.UserSexHeightWeightFragment;
import com.quatelix.ihealth.utils.AppContext;
import com.quatelix.ihealth.weiget.RsTopBar;
import com.theme.assist.R;

public class UserContainerActivity extends RsBaseActivity {
    private static final String TAG = "USER_FLAG_TAG";
    /**
     * Same extra key string as MineDevContainerActivity uses; the bundle travels under arg_param1.
     */
    private static final String USER_PAGE_TYPE = "mine_page_type";
    @ViewInject(R.id.top_bar_user_container)
    RsTopBar topBar;
    @ViewInject(R.id.tv_desc_user_container)
    TextView descView;
    /**
     * Package-visible so UserTopBarListener can reach it. It is set both on a fresh start and
     * after restore.
     */
    AbstractUserFragment currentFragment = null;
    private UserPageType pageType;
    private Bundle args;
    private FragmentTransaction transaction;


    @Override
    public void initContentView(){
        setContentView(R.layout.activity_container_user);
    }

    @Override
    public void initData(){
        args=getIntent().getBundleExtra("arg_param1");
        // The bundle is required. Only when its arg_param1 is from_register is this activity added
        // to the base class's activityList.
        if("from_register".equals(args.getString("arg_param1"))){
            activityList.add(this);
        }
    }

    @Override
    public void initView(){
        // Begun here and committed in initFragment, but only on a fresh start.
        transaction= getSupportFragmentManager().beginTransaction();
        // Read here, not in initData: initView runs first and needs it.
        pageType=(UserPageType)getIntent().getSerializableExtra(USER_PAGE_TYPE);
        // The sex, height and weight step shows no left button, so it cannot be left from the top
        // bar.
        if(UserPageType.USER_SEX_HIGH_WEIGHT_FRAGMENT==pageType){
            topBar.setShowLeft(false);
        }
    }

    @Override
    public void initListener(){
        topBar.setOnTopBarClickListener(new UserTopBarListener(this));
    }

    @Override
    public void initFragment(Bundle savedInstanceState){
        super.initFragment(savedInstanceState);
        if (savedInstanceState == null) {
            switch (pageType) {
                case USER_SEX_HIGH_WEIGHT_FRAGMENT:
                    currentFragment = UserSexHeightWeightFragment.instance(args);
                    break;
                case USER_BIRTHDAY_FRAGMENT:
                    currentFragment = BirthdayFragment.instance(args);
                    break;
                case USER_NAME_FRAGMENT:
                    currentFragment = UserNameFragment.instance(args);
                    descView.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }

            // No tag is given, so after recreation the fragment is found again by container id.
            transaction.add(R.id.container, currentFragment).commit();
        } else {
            // The restored fragment is the current one; the name step hides the description again.
            currentFragment = (AbstractUserFragment) getSupportFragmentManager().findFragmentById(R.id.container);
            if (currentFragment instanceof UserNameFragment) {
                descView.setVisibility(View.GONE);
            }
        }
    }

    public static void startA(Bundle bundle, UserPageType type) {
        Intent intent = new Intent(AppContext.getContext(), UserContainerActivity.class);
        intent.putExtra("arg_param1", bundle);
        intent.putExtra(USER_PAGE_TYPE, type);
        AppContext.startActivity(intent);
    }

    /**
     * Each constant selects one fragment in initFragment. A new constant needs a case there, plus
     * the description and back-button checks if it should change them.
     */
    public enum UserPageType{
        USER_SEX_HIGH_WEIGHT_FRAGMENT,
        USER_BIRTHDAY_FRAGMENT,
        USER_NAME_FRAGMENT
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Public wrapper so code holding this activity can close it.
     */
    public void finishA() {
        finish();
    }
}
