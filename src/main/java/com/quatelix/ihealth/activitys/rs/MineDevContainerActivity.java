/*
 * Hosts one device-related fragment, chosen by a MineDevPageType carried in the launching intent.
 * startA packs a caller bundle and the page type into the intent. initData unpacks both and begins
 * a fragment transaction. initFragment then picks the fragment, hands it the same bundle and
 * commits it into the container, but only on a fresh start. initFragment relies on the page type,
 * bundle and transaction that initData set.
 */
package com.quatelix.ihealth.activitys.rs;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.quatelix.ihealth.base.BaseFragment;
import com.quatelix.ihealth.base.RsBaseActivity;
import com.quatelix.ihealth.device.BloodPressureDeviceFragment;
import com.quatelix.ihealth.device.DeviceBindFragment;
import com.quatelix.ihealth.device.MineDeviceFragment;
import com.quatelix.ihealth.device.TempDeviceFragment;
import com.quatelix.ihealth.device.WeightDeviceFragment;
import com.quatelix.ihealth.utils.AppContext;
import com.theme.assist.R;

public class MineDevContainerActivity extends RsBaseActivity {
    /**
     * Tag under which the hosted fragment is added to the container, so it can be found by tag.
     */
    private static final String TAG = "MINE_DEV_FLAG_TAG";
    /**
     * Intent extra key for the page type; the caller bundle travels under arg_param1 instead.
     */
    private static final String MINE_DEV_PAGE_TYPE = "mine_page_type";
    private BaseFragment currentFragment = null;
    private MineDevPageType pageType;
    private Bundle args;
    private FragmentTransaction transaction;


    @Override
    public void initContentView(){
        setContentView(R.layout.activity_health_intput_data);
    }

    @Override
    public void initView(){

    }

    @Override
    public void initData(){
        pageType=(MineDevPageType)getIntent().getSerializableExtra(MINE_DEV_PAGE_TYPE);
        args=getIntent().getBundleExtra("arg_param1");
        transaction= getSupportFragmentManager().beginTransaction();
        // args must be present. Unless its arg_param3 is type_from_main_mine, this activity is
        // added to the base class's activityList.
        if(!"type_from_main_mine".equals(args.getString("arg_param3"))) {
            activityList.add(this);
        }
    }

    @Override
    public void initListener(){

    }

    @Override
    public void initFragment(Bundle savedInstanceState){
        super.initFragment(savedInstanceState);
        // On recreation the fragment manager restores the earlier fragment, so a new one is added
        // only on a fresh start. In that case the transaction begun in initData is left
        // uncommitted.
        if (savedInstanceState == null) {
            switch (pageType){
                case MINE_MY_DIVECE_FRAGMENT:
                    currentFragment = MineDeviceFragment.instance(args);
                    break;
                case MINE_LINK_DIVECE_FRAGMENT:
                    currentFragment = DeviceBindFragment.instance(args);
                    break;
                case MINE_LINK_WEIGHT_YKB_DIVECE_FRAGMENT:
                    currentFragment = WeightDeviceFragment.instance(args);
                    break;
                case MINE_LINK_TEMPERATURE_GM_DIVECE_FRAGMENT:
                    currentFragment = TempDeviceFragment.instance(args);
                    break;
                case MINE_LINK_BLOODPRESSURE_TT_DIVECE_FRAGMENT:
                    currentFragment = BloodPressureDeviceFragment.instance(args);
                    break;
                default:
                    break;
            }

            // Every case passes the same caller bundle to its fragment's instance factory. The
            // commit is applied asynchronously, like any FragmentTransaction commit.
            transaction.add(R.id.container, currentFragment, TAG).commit();
        }

    }

    /**
     * Static launcher that starts the activity through AppContext, so callers need no context of
     * their own. The bundle given here is what the chosen fragment receives.
     */
    public static void startA(Bundle bundle, MineDevPageType type) {
        Intent intent = new Intent(AppContext.getContext(), MineDevContainerActivity.class);
        intent.putExtra("arg_param1", bundle);
        intent.putExtra(MINE_DEV_PAGE_TYPE, type);
        AppContext.startActivity(intent);
    }

    /**
     * Each constant selects one fragment in initFragment, so adding a constant needs a matching
     * case there.
     */
    public enum MineDevPageType{
        MINE_MY_DIVECE_FRAGMENT,
        MINE_LINK_DIVECE_FRAGMENT,
        MINE_LINK_WEIGHT_YKB_DIVECE_FRAGMENT,
        MINE_LINK_TEMPERATURE_GM_DIVECE_FRAGMENT,
        MINE_LINK_BLOODPRESSURE_TT_DIVECE_FRAGMENT

    }
}
