/*
 * Shows the full step history as a paged list that only grows. Each reply's days are appended to
 * one list that the adapter shares, and pull-up loading stays enabled while fewer rows are held
 * than the server's total. initView turns both pull gestures off, so the first page comes from the
 * base class's initData. Later pages come only from onLoadMore, once a reply has enabled it again.
 * isCached is false, so handleReply never stores these pages.
 */
package com.quatelix.ihealth.device;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.quatelix.ihealth.api.ApiRequests;
import com.quatelix.ihealth.base.BaseListAdapter;
import com.quatelix.ihealth.base.ItemViewHolder;
import com.quatelix.ihealth.model.rs.StepCountData;
import com.quatelix.ihealth.refresh.XListView;
import com.quatelix.ihealth.utils.AppContext;
import com.theme.assist.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Every day with steps, newest first, from /datareport/moveRecords, ten a page; pulling up loads
 * the next page while pages remain.
 */
public class StepCountAllFragment extends StepCountBaseFragment implements XListView.IXListViewListener {

    @ViewInject(R.id.lv_step_all_count)
    XListView listView;

    /**
     * Page number sent with the next request. It starts at 1 and only grows, because onRefresh
     * does nothing.
     */
    int pageIndex = 1;
    /**
     * Handed to the adapter by reference, so addAll followed by notifyDataSetChanged is enough to
     * show new rows.
     */
    private final List<StepCountData.StepCountDay> days = new ArrayList<StepCountData.StepCountDay>();
    private StepAllAdapter adapter;

    public static StepCountBaseFragment instance(String dateType) {
        StepCountAllFragment fragment = new StepCountAllFragment();
        fragment.setArguments(args(dateType));
        return fragment;
    }

    @Override
    protected View createView(LayoutInflater inflater) {
        rootView = inflater.inflate(R.layout.fragment_step_all_count, null);
        return rootView;
    }

    @Override
    protected void initView() {
        listView.setPullRefreshEnable(false);
        listView.setPullLoadEnable(false);
        adapter = new StepAllAdapter(listView, days);
        listView.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
        listView.setXListViewListener(this);
    }

    @Override
    protected boolean isCached() {
        return false;
    }

    @Override
    protected void requestData() {
        // Asks for the page in pageIndex. The reply reaches showData through the base class's
        // callback.
        ApiRequests.getStepAllCountData(String.valueOf(pageIndex), callback);
    }

    @Override
    protected void showData(StepCountData data) {
        if (data.list != null) {
            days.addAll(data.list);
        }
        adapter.notifyDataSetChanged();
        // Ends the footer's loading state whether or not any rows arrived.
        listView.stopLoadMore();
        // A missing or non-numeric totalnum counts as 0, which turns load-more off. For example,
        // 20 rows against a total of 25 keep it on, while 30 rows against 25, or any count against
        // 0, turn it off.
        int total = parse(data.totalnum);
        listView.setPullLoadEnable(days.size() < total);
    }

    private static int parse(String number) {
        try {
            return Integer.parseInt(number);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadMore() {
        // Moves to the next page before requesting it. showData then appends that page after the
        // rows already held.
        pageIndex++;
        requestData();
    }

    static class StepAllAdapter extends BaseListAdapter<StepCountData.StepCountDay> {

        StepAllAdapter(ListView listView, List<StepCountData.StepCountDay> listData) {
            super(listView, listData);
        }

        @Override
        public ItemViewHolder<StepCountData.StepCountDay> getHolder() {
            return new StepAllItemHolder();
        }

        @Override
        public void onItemClickInner(int position) {
        }
    }

    /**
     * Row for one day. Its views are bound by ViewUtils.inject in initView before refreshView
     * fills them from getT().
     */
    static class StepAllItemHolder extends ItemViewHolder<StepCountData.StepCountDay> {

        @ViewInject(R.id.tv_item_step_all_count_day)
        TextView dayText;
        @ViewInject(R.id.tv_item_step_all_count_steps)
        TextView stepsText;
        @ViewInject(R.id.tv_item_step_all_count_dis)
        TextView disText;
        @ViewInject(R.id.tv_item_step_all_count_energy)
        TextView energyText;

        @Override
        public View initView() {
            View contentView = View.inflate(AppContext.getContext(), R.layout.item_lv_step_all_count, null);
            ViewUtils.inject(this, contentView);
            return contentView;
        }

        @Override
        public void refreshView() {
            StepCountData.StepCountDay day = getT();
            dayText.setText(day.statday);
            stepsText.setText(day.steps + AppContext.getString(R.string.steps));
            // dis is in metres, so 1234 becomes "1.23" followed by the distance unit. Locale.US
            // keeps the decimal separator a dot.
            disText.setText(String.format(Locale.US, "%.2f", day.dis / 1000f) + AppContext.getString(R.string.step_count_dis_unit));
            energyText.setText(day.energy + AppContext.getString(R.string.step_count_cal_unit));
        }
    }
}
