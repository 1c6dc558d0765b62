/*
 * Step count screen that swaps week, month, year and all-time fragments inside a FrameLayout,
 * driven by a group button bar. It runs StepCountPagerAdapter's page steps by hand, without a
 * ViewPager: each switch instantiates the page, marks it primary and commits. The screen opens on
 * the week page, and the top bar and button bar get their listeners in initListener.
 */
package com.quatelix.ihealth.activitys.rs;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.widget.FrameLayout;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.quatelix.ihealth.base.RsBaseActivity;
import com.quatelix.ihealth.utils.AppContext;
import com.quatelix.ihealth.weiget.RsGroupButtonView;
import com.quatelix.ihealth.weiget.RsTopBar;
import com.theme.assist.R;

public class StepCountActivity2 extends RsBaseActivity {

    @ViewInject(R.id.top_bar_step_count)
    RsTopBar topBar;
    @ViewInject(R.id.view_group_btn_step_count)
    RsGroupButtonView groupButtonView;
    @ViewInject(R.id.fl_step_count_container)
    FrameLayout container;

    private FragmentPagerAdapter pagerAdapter;

    {
        // The adapter is built in an instance initializer, so it exists before any lifecycle hook
        // runs.
        pagerAdapter = new StepCountPagerAdapter(this, getSupportFragmentManager());
    }

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_step_count2);
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        changeFragment("week");
    }

    @Override
    public void initListener() {
        topBar.setOnTopBarClickListener(new StepCountTopBarListener(this));
        groupButtonView.setOnGroupBtnClickListener(new StepCountGroupListener(this));
    }

    /**
     * Maps the group keys to adapter positions 0 to 3; an unknown key changes nothing.
     */
    public void changeFragment(String period) {
        switch (period) {
            case "week":
                showFragment(0);
                break;
            case "mon":
                showFragment(1);
                break;
            case "year":
                showFragment(2);
                break;
            case "all":
                showFragment(3);
                break;
            default:
                break;
        }
    }

    private void showFragment(int position) {
        // instantiateItem either adds this position's fragment on first use or reattaches the one
        // already tagged in the container, inside a pending transaction.
        Fragment fragment = (Fragment) pagerAdapter.instantiateItem(container, position);
        // In FragmentPagerAdapter this sets the fragment's menu visibility and user-visible hint,
        // and it uses only the object argument, not the position.
        pagerAdapter.setPrimaryItem(container, 0, fragment);
        // Commits the pending transaction; without this call the fragment would never be attached.
        pagerAdapter.finishUpdate(container);
    }

    /**
     * Launcher needing no caller context; the activity receives no extras.
     */
    public static void startA() {
        Intent intent = new Intent(AppContext.getContext(), StepCountActivity2.class);
        AppContext.startActivity(intent);
    }
}
