/*
 * Hosts a single health fragment chosen from the page type in the intent: the knowledge detail
 * page for HEALTH_KNOWLEDGE_DETAIL_FRAGMENT, and the device measuring page otherwise. The intent's
 * bundle is passed on as that fragment's arguments. The fragment is added under TAG, which
 * onBackPressed uses to find it and ask whether leaving is allowed through HealthFragmentCallback.
 */
package com.quatelix.ihealth.activitys.rs;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.quatelix.ihealth.base.RsBaseActivity;
import com.quatelix.ihealth.device.BaseHealthFragment;
import com.quatelix.ihealth.device.HealthDeviceTestFragment;
import com.quatelix.ihealth.device.HealthKnowledgeDetailFragment;
import com.quatelix.ihealth.utils.AppContext;
import com.theme.assist.R;

/**
 * Hosts one health page, picked by the page type that startA puts in the intent: the measuring
 * page of a connected device or the knowledge detail of an indicator.
 */
public class HealthContainerActivity extends RsBaseActivity {
    /**
     * Fragment tag shared by initFragment and onBackPressed.
     */
    private static final String TAG = "HEALTH_FLAG_TAG";
    private static final String HEALTH_PAGE_TYPE = "health_page_type";
    private HealthPageType pageType;
    private Bundle args;

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_health_intput_data);
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
        // Both extras are written by startA. If the activity was started some other way, pageType
        // is null.
        pageType = (HealthPageType) getIntent().getSerializableExtra(HEALTH_PAGE_TYPE);
        args = getIntent().getBundleExtra("arg_param1");
    }

    @Override
    public void initListener() {
    }

    @Override
    public void initFragment(Bundle savedInstanceState) {
        super.initFragment(savedInstanceState);
        // After a re-creation the fragment manager restores the page itself, so adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            // Every type other than the knowledge detail page, including null, opens the device
            // measuring page.
            BaseHealthFragment fragment = pageType == HealthPageType.HEALTH_KNOWLEDGE_DETAIL_FRAGMENT
                    ? HealthKnowledgeDetailFragment.instance(args) : HealthDeviceTestFragment.instance(args);
            getSupportFragmentManager().beginTransaction().add(R.id.container, fragment, TAG).commit();
        }
    }

    /** The page may keep the screen, e.g. while a measurement runs. */
    @Override
    public void onBackPressed() {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(TAG);
        // A page that does not implement the callback never blocks the back key.
        if (fragment instanceof HealthFragmentCallback && !((HealthFragmentCallback) fragment).canGoBack()) {
            return;
        }
        super.onBackPressed();
    }

    /**
     * Starts from the application context. The bundle becomes the args of the chosen page.
     */
    public static void startA(Bundle bundle, HealthPageType type) {
        Intent intent = new Intent(AppContext.getContext(), HealthContainerActivity.class);
        intent.putExtra("arg_param1", bundle);
        intent.putExtra(HEALTH_PAGE_TYPE, type);
        AppContext.startActivity(intent);
    }

    public enum HealthPageType {
        HEALTH_DEVICE_TEST_FRAGMENT,
        HEALTH_KNOWLEDGE_DETAIL_FRAGMENT
    }

    /** What the host asks of its page. */
    public interface HealthFragmentCallback {
        /** False while the page must not be left (a measurement is running). */
        boolean canGoBack();
    }
}
