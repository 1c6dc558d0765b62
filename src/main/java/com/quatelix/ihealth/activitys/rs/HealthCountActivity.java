/*
 * Shows an indicator's statistics. The indicator code comes from the intent and sets the top bar
 * title through HealthTypeDialog.nameOf. The group buttons call changeFragment, which maps a
 * period key to a position in HealthCountPagerAdapter. showFragment drives that adapter by hand
 * inside fl_health_count_container without a ViewPager. The measure button opens a dialog whose
 * positive choice is handled by MineDevDialogClickListener.
 */
package com.quatelix.ihealth.activitys.rs;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.quatelix.ihealth.base.RsBaseActivity;
import com.quatelix.ihealth.utils.AppContext;
import com.quatelix.ihealth.weiget.HealthTypeDialog;
import com.quatelix.ihealth.weiget.RsGroupButtonView;
import com.quatelix.ihealth.weiget.RsTopBar;
import com.theme.assist.R;

/**
 * Statistics of one indicator: week, month and year charts and the list of all records
 * (HealthCountPagerAdapter), switched by the group buttons. The top bar's right button picks
 * another indicator; the bottom button measures with one of my devices.
 */
public class HealthCountActivity extends RsBaseActivity {

    private static final String HEALTH_TYPE = "health_type";

    @ViewInject(R.id.top_bar_health_count)
    RsTopBar topBar;
    @ViewInject(R.id.view_group_btn_health_count)
    RsGroupButtonView groupButtonView;
    @ViewInject(R.id.fl_health_count_container)
    FrameLayout container;
    @ViewInject(R.id.tv_divice_test_health_count)
    TextView deviceTest;

    /**
     * Public so the listeners and pages given this activity can read the current indicator.
     */
    public String healthType;
    public HealthTypeDialog healthTypeDialog;
    private FragmentPagerAdapter pagerAdapter;

    {
        // The instance initializer runs at construction, so the adapter exists before any init
        // method asks for a page.
        pagerAdapter = new HealthCountPagerAdapter(this, getSupportFragmentManager());
    }

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_health_count);
    }

    @Override
    public void initView() {
        // The two arrays pair display names with codes by position, so they must be the same
        // length.
        groupButtonView.create(getResources().getStringArray(R.array.health_count_cir_names),
                getResources().getStringArray(R.array.health_count_cir_codes));
    }

    @Override
    public void initData() {
        healthType = getIntent().getStringExtra(HEALTH_TYPE);
        topBar.setCenterText(typeName());
        // The week chart is the page shown first.
        changeFragment("week");
    }

    @Override
    public void initListener() {
        topBar.setOnTopBarClickListener(new HealthCountTopBarListener(this));
        groupButtonView.setOnGroupBtnClickListener(new HealthCountGroupListener(this));
        deviceTest.setOnClickListener(this);
    }

    /** Measuring goes through one of my devices for this indicator. */
    @Override
    public void onClick(View v) {
        new AlertDialog.Builder(this).setTitle(R.string.start_measure)
                .setPositiveButton(R.string.my_device, new MineDevDialogClickListener(this))
                .setNegativeButton(android.R.string.cancel, null).show();
    }

    private String typeName() {
        // nameOf returns 0 for an unknown code, and the title is then left empty rather than
        // looking up resource 0.
        int id = HealthTypeDialog.nameOf(healthType);
        return id == 0 ? "" : getString(id);
    }

    /**
     * Maps group button keys to adapter positions: week 0, mon 1, year 2, all 3. An unknown key
     * leaves the current page unchanged.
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

    /** Drives the pager adapter by hand, as StepCountActivity2 does. */
    private void showFragment(int position) {
        // instantiateItem adds or re-attaches the position's fragment in the container,
        // setPrimaryItem marks it as the current page, and finishUpdate commits the pending
        // transaction; without that last call nothing would appear.
        Fragment fragment = (Fragment) pagerAdapter.instantiateItem(container, position);
        pagerAdapter.setPrimaryItem(container, position, fragment);
        pagerAdapter.finishUpdate(container);
    }

    public static void startA(String healthType) {
        Intent intent = new Intent(AppContext.getContext(), HealthCountActivity.class);
        intent.putExtra(HEALTH_TYPE, healthType);
        AppContext.startActivity(intent);
    }
}
