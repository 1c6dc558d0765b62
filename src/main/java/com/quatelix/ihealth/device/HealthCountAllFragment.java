/*
 * Lists every record of one indicator in an XListView with pull-to-refresh and pull-to-load,
 * building on the presenter, page counter and type fields of HealthCountFragment. onRefresh and
 * onLoadMore set pageIndex and ask the presenter for that page. handleData merges each answer into
 * records, and hideProgress ends whichever pull animation is running. While the fragment exists it
 * is registered on EventBus, and an RsEmptyView is laid over the list whenever records is empty.
 */
package com.quatelix.ihealth.device;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.quatelix.ihealth.model.rs.HealthCountAllData;
import com.quatelix.ihealth.refresh.XListView;
import com.quatelix.ihealth.weiget.RsEmptyView;
import com.theme.assist.R;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * All records of one indicator, newest first, ten a page: pulling up loads the next page,
 * pulling down reloads the first. A reading submitted meanwhile is put on top.
 */
public class HealthCountAllFragment extends HealthCountFragment implements XListView.IXListViewListener {

    /**
     * If 10 rows come back, pull-to-load stays on; if 9 come back, it is switched off.
     */
    private static final int PAGE_SIZE = 10;

    private XListView listView;
    private FrameLayout container;
    private RsEmptyView emptyView;
    /**
     * Passed to the adapter once; refresh tells the adapter after each change.
     */
    private final List<HealthCountAllData.HealthCountData> records = new ArrayList<HealthCountAllData.HealthCountData>();
    private HealthCountAllAdapter adapter;

    public static HealthCountFragment instance(String dateType, String healthType) {
        HealthCountAllFragment fragment = new HealthCountAllFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, dateType);
        args.putString(ARG_PARAM2, healthType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy. The adapter check in onEventMainThread covers
        // events that arrive before initView has run.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected View createView(LayoutInflater inflater) {
        rootView = inflater.inflate(R.layout.fragment_health_all_count, null);
        return rootView;
    }

    @Override
    protected void initView() {
        container = (FrameLayout) rootView.findViewById(R.id.fl_health_count_container);
        listView = (XListView) rootView.findViewById(R.id.lv_health_all_count);
        adapter = new HealthCountAllAdapter(listView, records, mHealthType);
        listView.setAdapter(adapter);
        listView.setPullRefreshEnable(true);
        // Load-more stays off until a full page arrives.
        listView.setPullLoadEnable(false);
    }

    @Override
    protected void initListener() {
        listView.setXListViewListener(this);
    }

    /** The first page replaces the list and later pages add to it; a short page is the last. */
    @Override
    public void handleData(List<HealthCountAllData.HealthCountData> list) {
        // onRefresh sets pageIndex to 1. Replacing the list then keeps a pull-down from doubling
        // the rows.
        if (pageIndex == 1) {
            records.clear();
        }
        records.addAll(list);
        // For example, if page 2 returns 4 rows, 14 records are shown and pull-to-load is turned
        // off.
        listView.setPullLoadEnable(list.size() >= PAGE_SIZE);
        refresh();
    }

    private void refresh() {
        adapter.notifyDataSetChanged();
        // The null checks add the empty view once and remove it once, so no second copy is
        // stacked.
        if (records.isEmpty() && emptyView == null) {
            emptyView = new RsEmptyView(context);
            emptyView.setContentDiscByDateTypeWithHelath(mDateType);
            container.addView(emptyView);
        } else if (!records.isEmpty() && emptyView != null) {
            container.removeView(emptyView);
            emptyView = null;
        }
    }

    @Override
    public void hideProgress() {
        super.hideProgress();
        // Both animations are stopped, because this callback does not say which pull started the
        // request.
        listView.stopRefresh();
        listView.stopLoadMore();
    }

    @Override
    public void onRefresh() {
        pageIndex = 1;
        presenter.getDataFromServer(String.valueOf(pageIndex), mDateType, mHealthType);
    }

    @Override
    public void onLoadMore() {
        // Moves to the next page before asking; the first pull up goes from 1 to 2.
        pageIndex++;
        presenter.getDataFromServer(String.valueOf(pageIndex), mDateType, mHealthType);
    }

    /** Posted by HealthReportPresenter after a reading of any indicator was submitted. */
    public void onEventMainThread(HealthCountAllData.HealthCountData data) {
        // Only readings of this list's indicator are taken. They go in at index 0 because the list
        // runs newest first.
        if (mHealthType.equals(data.hid) && adapter != null) {
            records.add(0, data);
            refresh();
        }
    }
}
