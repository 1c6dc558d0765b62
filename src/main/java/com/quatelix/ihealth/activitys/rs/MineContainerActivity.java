package com.quatelix.ihealth.activitys.rs;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.quatelix.ihealth.base.BaseFragment;
import com.quatelix.ihealth.base.RsBaseActivity;
import com.quatelix.ihealth.device.MineLatestRankFragment;
import com.quatelix.ihealth.utils.AppContext;
import com.theme.assist.R;

/**
 * Hosts one page of the mine area, picked by the page type that startA puts in the intent (the
 * MineDevContainerActivity pattern). The bundle may be null.
 */
public class MineContainerActivity extends RsBaseActivity {
    private static final String TAG = "MINE_FLAG_TAG";
    private static final String MINE_PAGE_TYPE = "mine_page_type";
    private BaseFragment currentFragment = null;
    private MinePageType pageType;
    private Bundle args;
    private FragmentTransaction transaction;

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_health_intput_data);
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        pageType = (MinePageType) getIntent().getSerializableExtra(MINE_PAGE_TYPE);
        args = getIntent().getBundleExtra("arg_param1");
        transaction = getSupportFragmentManager().beginTransaction();
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initFragment(Bundle savedInstanceState) {
        super.initFragment(savedInstanceState);
        if (savedInstanceState == null) {
            switch (pageType) {
                case MINE_LATEST_RANK_FRAMENT:
                    currentFragment = MineLatestRankFragment.instance(args);
                    break;
                default:
                    break;
            }
            transaction.add(R.id.container, currentFragment, TAG).commit();
        }
    }

    /**
     * Starts from the application context. The bundle (null allowed) becomes the args passed to
     * the chosen fragment's instance method.
     */
    public static void startA(Bundle bundle, MinePageType type) {
        Intent intent = new Intent(AppContext.getContext(), MineContainerActivity.class);
        intent.putExtra("arg_param1", bundle);
        intent.putExtra(MINE_PAGE_TYPE, type);
        AppContext.startActivity(intent);
    }

    public enum MinePageType {
        MINE_LATEST_RANK_FRAMENT
    }
}
