/*
 * Builds the discovery tab's pages from a JSON category list. initData first parses the copy held
 * in AppPreferences, so pages appear without waiting, and then requests the list through
 * ClassflyCallback. parseClassflyData turns each category into a pager page and a tab label at the
 * same index, so a tab's tag is also its page position, and onPageSelected colours the tab that
 * matches the page. A signature of type ids and codes is kept, so parsing an identical list again
 * leaves the pages alone. A changed list removes the old fragments first and then rebuilds
 * everything.
 */
package com.quatelix.ihealth.device;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quatelix.ihealth.activitys.SearchActivity;
import com.quatelix.ihealth.agreement.BaseDiscoFragment;
import com.quatelix.ihealth.agreement.DiscoNewsFragment;
import com.quatelix.ihealth.api.ApiRequests;
import com.quatelix.ihealth.base.BaseFragment;
import com.quatelix.ihealth.base.JsonResponseCallback;
import com.quatelix.ihealth.model.DiscoClassflyData;
import com.quatelix.ihealth.utils.AppContext;
import com.quatelix.ihealth.utils.AppPreferences;
import com.quatelix.ihealth.utils.DensityUtil;
import com.quatelix.ihealth.utils.DiscoModuleFactory;
import com.quatelix.ihealth.utils.JsonUtil;
import com.theme.assist.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The discovery tab (layout fragment_main_disco): a search bar that opens SearchActivity, and a
 * page per category of /discovery/distype (the cached list first, then the server's), chosen in
 * a strip of names or by swiping. The mall category (en_code "mall") is a DiscoMallFragment from
 * DiscoModuleFactory, every other one a DiscoNewsFragment.
 */
public class ClassflyFragment extends BaseFragment implements ViewPager.OnPageChangeListener {
    /**
     * Compared against en_code; any other code, null included, gives a news page.
     */
    private static final String MALL = "mall";
    /** DiscoModuleFactory's desk of the mall. */
    private static final int DESK_MALL = 0;

    private ViewPager mViewPager;
    private LinearLayout mTabStrip;
    /**
     * Index i here matches pager position i and the tag of tab i.
     */
    private final List<Fragment> mPages = new ArrayList<Fragment>();
    /** The type ids shown, so that an unchanged list does not rebuild the pages. */
    private String mShownTypes;
    JsonResponseCallback mClassflyCallback = new ClassflyCallback(this);

    @Override
    protected View createView(LayoutInflater inflater) {
        rootView = View.inflate(context, R.layout.fragment_main_disco, null);
        return rootView;
    }

    @Override
    protected void initView() {
        mViewPager = (ViewPager) rootView.findViewById(R.id.view_pager);
        mTabStrip = (LinearLayout) rootView.findViewById(R.id.tab_strip);
        rootView.findViewById(R.id.layout_back).setVisibility(View.GONE);
        rootView.findViewById(R.id.rl_download_warn).setVisibility(View.GONE);
        // The bar only leads to the search screen: its text field takes no input here.
        rootView.findViewById(R.id.et_top_search).setFocusable(false);
    }

    @Override
    protected void initData() {
        // An empty cache skips parsing, so the pages wait for the request.
        if (!TextUtils.isEmpty(AppPreferences.getDiscoClassflyData())) {
            parseClassflyData(AppPreferences.getDiscoClassflyData());
        }
        ApiRequests.getDiscoClassfly(mClassflyCallback);
    }

    @Override
    protected void initListener() {
        rootView.findViewById(R.id.keyword_lv).setOnClickListener(this);
        rootView.findViewById(R.id.et_top_search).setOnClickListener(this);
        rootView.findViewById(R.id.iv_top_search).setOnClickListener(this);
        mViewPager.setOnPageChangeListener(this);
    }

    @Override
    public void onClick(View view) {
        // Only tab labels carry an Integer tag (their index). Every other clickable view here
        // belongs to the search bar and opens search.
        if (view.getTag() instanceof Integer) {
            mViewPager.setCurrentItem((Integer) view.getTag());
        } else {
            startActivity(new Intent(context, SearchActivity.class));
        }
    }

    void parseClassflyData(String json) {
        DiscoClassflyData data = JsonUtil.json2Bean(json, DiscoClassflyData.class);
        // An unreadable or empty list keeps whatever pages are already shown.
        if (data == null || data.typelist == null || data.typelist.isEmpty()) {
            return;
        }
        StringBuilder types = new StringBuilder();
        ArrayList<String> names = new ArrayList<String>();
        for (DiscoClassflyData.DiscoType type : data.typelist) {
            // Builds a signature such as "3,news;7,mall;" from each category's id and code, in
            // order. A reorder, a changed code or a new category counts as a change; a changed
            // display name alone does not.
            types.append(type.typeid).append(',').append(type.en_code).append(';');
            names.add(type.name);
        }
        if (types.toString().equals(mShownTypes)) {
            return;
        }
        mShownTypes = types.toString();
        // Old fragments must leave the fragment manager before new ones are added. Otherwise
        // FragmentPagerAdapter would find them by their position-based tags and show them again in
        // place of the new pages.
        removePages();
        for (int i = 0; i < data.typelist.size(); i++) {
            DiscoClassflyData.DiscoType type = data.typelist.get(i);
            Fragment page;
            if (MALL.equals(type.en_code)) {
                // The factory builds the mall without arguments; its type id is given here.
                page = DiscoModuleFactory.getInstance(DESK_MALL, names);
                Bundle args = new Bundle();
                args.putString(BaseDiscoFragment.ARG_PARAM1, type.typeid);
                page.setArguments(args);
            } else {
                page = DiscoNewsFragment.instance(type.typeid);
            }
            mPages.add(page);
            TextView tab = new TextView(context);
            tab.setText(type.name);
            tab.setGravity(Gravity.CENTER);
            // 12 dp on each side, converted to pixels for the screen's density.
            int padding = DensityUtil.dip2px(context, 12);
            tab.setPadding(padding, 0, padding, 0);
            // The tag is the position, read back in onClick to switch pages.
            tab.setTag(i);
            tab.setOnClickListener(this);
            mTabStrip.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.MATCH_PARENT));
        }
        // A fresh adapter on each rebuild makes the pager ask again for the count and the pages.
        mViewPager.setAdapter(new ClassflyPagerAdapter(getFragmentManager()));
        // Setting the adapter does not call the page listener for the first page, so the first tab
        // is coloured by hand.
        onPageSelected(0);
    }

    /** Takes the pages of an earlier list off the pager and out of the fragment manager. */
    private void removePages() {
        // Detaching the adapter first makes the pager let go of its current pages before their
        // fragments are removed.
        mViewPager.setAdapter(null);
        if (!mPages.isEmpty()) {
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            for (Fragment page : mPages) {
                transaction.remove(page);
            }
            // commitAllowingStateLoss does not throw when the state has already been saved, as
            // commit would. executePendingTransactions finishes the removal before new pages are
            // added.
            transaction.commitAllowingStateLoss();
            getFragmentManager().executePendingTransactions();
        }
        mPages.clear();
        mTabStrip.removeAllViews();
    }

    @Override
    public void onPageSelected(int position) {
        for (int i = 0; i < mTabStrip.getChildCount(); i++) {
            ((TextView) mTabStrip.getChildAt(i)).setTextColor(i == position
                    ? AppContext.getColor(R.color.topbar_start_color) : 0xFF333333);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    private class ClassflyPagerAdapter extends FragmentPagerAdapter {
        ClassflyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the prebuilt fragment. FragmentPagerAdapter calls this only when no fragment
            // with the position's tag is in the manager yet.
            return mPages.get(position);
        }

        @Override
        public int getCount() {
            return mPages.size();
        }
    }
}
