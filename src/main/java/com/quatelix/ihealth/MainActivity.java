package com.quatelix.ihealth;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quatelix.ihealth.base.RsBaseActivity;
import com.quatelix.ihealth.device.ClassflyFragment;
import com.quatelix.ihealth.device.MainHealthFragment;
import com.quatelix.ihealth.device.MainSportFragment;
import com.quatelix.ihealth.receivers.RsMainService;
import com.quatelix.ihealth.utils.AppContext;
import com.quatelix.ihealth.utils.LocationHelper;
import com.theme.assist.R;

/**
 * The main screen: four tabs (health, sport, discovery, mine) in the bottom bar, each showing its
 * page in realtabcontent. A page is created the first time its tab is chosen and then only hidden.
 */
public class MainActivity extends RsBaseActivity {

    private static final int[] TAB_ICONS = {R.drawable.jryd_03_01_tab_icon_default_jk,
            R.drawable.jryd_03_01_tab_icon_default_yd, R.drawable.jryd_03_01_tab_icon_default_fx,
            R.drawable.jryd_03_01_tab_icon_default_wd};
    private static final int[] TAB_ICONS_SELECTED = {R.drawable.jryd_03_01_tab_icon_selected_jk,
            R.drawable.jryd_03_01_tab_icon_selected_yd, R.drawable.jryd_03_01_tab_icon_selectd_fx,
            R.drawable.jryd_03_01_tab_icon_selected_wd};

    private LinearLayout tabs;
    private String[] tabNames;
    private final Fragment[] pages = new Fragment[TAB_ICONS.length];
    private static LocationHelper locationHelper;

    public static void startA() {
        AppContext.startActivity(MainActivity.class);
    }

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_main_rs);
    }

    @Override
    public void initView() {
        tabs = (LinearLayout) findViewById(android.R.id.tabs);
        tabNames = getResources().getStringArray(R.array.mian_tab_name);
        for (int i = 0; i < tabNames.length; i++) {
            View indicator = LayoutInflater.from(this).inflate(R.layout.tab_item_view, tabs, false);
            ((TextView) indicator.findViewById(R.id.textview)).setText(tabNames[i]);
            indicator.setTag(i);
            tabs.addView(indicator, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
    }

    @Override
    public void initData() {
        // The user is known once the main screen opens: the step keeper and its alarms start, and
        // the location (city for the sport tab's weather) is asked for.
        RsMainService.startA();
        if (locationHelper == null) {
            locationHelper = new LocationHelper();
        }
        locationHelper.startLocation();
    }

    @Override
    public void initListener() {
        for (int i = 0; i < tabs.getChildCount(); i++) {
            tabs.getChildAt(i).setOnClickListener(this);
        }
    }

    @Override
    public void initFragment(Bundle savedInstanceState) {
        showTab(0);
    }

    /** A tab was tapped. */
    @Override
    public void onClick(View v) {
        showTab((Integer) v.getTag());
    }

    private void showTab(int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < pages.length; i++) {
            ImageView icon = (ImageView) tabs.getChildAt(i).findViewById(R.id.imageview);
            icon.setImageResource(i == index ? TAB_ICONS_SELECTED[i] : TAB_ICONS[i]);
            if (i != index && pages[i] != null) {
                transaction.hide(pages[i]);
            }
        }
        if (pages[index] == null) {
            pages[index] = newTabPage(index);
            transaction.add(R.id.realtabcontent, pages[index], tabNames[index]);
        } else {
            transaction.show(pages[index]);
        }
        transaction.commit();
    }

    private Fragment newTabPage(int index) {
        if (index == 0) {
            return new MainHealthFragment();
        }
        if (index == 1) {
            return new MainSportFragment();
        }
        if (index == 2) {
            return new ClassflyFragment();
        }
        Bundle args = new Bundle();
        args.putString(TabNameFragment.ARG_NAME, tabNames[index]);
        Fragment page = new TabNameFragment();
        page.setArguments(args);
        return page;
    }

    /** A tab whose page is not joined yet shows its name. */
    public static class TabNameFragment extends Fragment {

        static final String ARG_NAME = "name";

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            TextView name = new TextView(getActivity());
            name.setText(getArguments().getString(ARG_NAME));
            return name;
        }
    }
}
