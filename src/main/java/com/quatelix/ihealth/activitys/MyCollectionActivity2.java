/*
 * Lists the user's collected news. The local CollectionDao rows are shown at once and the first
 * server page is requested right away. Each server page is merged into the shared collections
 * list: rows keep their local read and praise flags, are marked collected and are written back to
 * the DAO. EventBus InfoListBean events, registered in initData and unregistered in onDestroy,
 * move a re-collected item to the top or drop an uncollected one.
 */
package com.quatelix.ihealth.activitys;

import android.view.View;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.quatelix.ihealth.adapter.NewsListAdapter;
import com.quatelix.ihealth.api.ApiRequests;
import com.quatelix.ihealth.base.JsonResponseCallback;
import com.quatelix.ihealth.base.RsBaseActivity;
import com.quatelix.ihealth.database.CollectionDao;
import com.quatelix.ihealth.model.InfoBean;
import com.quatelix.ihealth.refresh.XListView;
import com.quatelix.ihealth.utils.JsonUtil;
import com.quatelix.ihealth.weiget.RsTopBar;
import com.theme.assist.R;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * My collection: the news the user collected, first from the local CollectionDao rows, then page
 * by page from /discovery/collections (which also refreshes the local rows). A row opens the news
 * detail; a news uncollected there (its InfoListBean event) leaves the list.
 */
public class MyCollectionActivity2 extends RsBaseActivity implements XListView.IXListViewListener {
    @ViewInject(R.id.top_bar)
    RsTopBar topBar;
    @ViewInject(R.id.lv_mycollection)
    XListView listView;

    /**
     * The adapter renders this list directly, so every change is followed by notifyDataSetChanged.
     */
    private final List<InfoBean.InfoListBean> collections = new ArrayList<InfoBean.InfoListBean>();
    private NewsListAdapter adapter;
    /**
     * The last server page merged into the list; it is 1 after a refresh.
     */
    private int pageIndex = 1;

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_mycollection2);
    }

    @Override
    public void initView() {
        // Load-more stays off until a server page shows that more rows may exist.
        listView.setPullLoadEnable(false);
        adapter = new NewsListAdapter(listView, collections, null);
        listView.setAdapter(adapter);
    }

    @Override
    public void initData() {
        List<InfoBean.InfoListBean> local = CollectionDao.findAllCollection();
        if (local != null) {
            collections.addAll(local);
        }
        adapter.notifyDataSetChanged();
        // Registered after the local rows are in, so an event cannot act on a half-filled list.
        EventBus.getDefault().register(this);
        onRefresh();
    }

    @Override
    public void initListener() {
        topBar.setOnTopBarClickListener(new MyCollectionTopBarListener(this));
        listView.setXListViewListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /** A news collected or uncollected on its detail page. */
    public void onEvent(InfoBean.InfoListBean bean) {
        // Any matching entry is removed first, so a bean that is still collected ends up listed
        // once, at the top.
        collections.remove(bean);
        if ("1".equals(bean.isCollection)) {
            collections.add(0, bean);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh() {
        // Reset here even though the request may fail; the next load-more then asks for page 2.
        pageIndex = 1;
        ApiRequests.getMyCollectionData("1", new CollectionCallback(true));
    }

    @Override
    public void onLoadMore() {
        // pageIndex is not advanced here but only when the reply is merged, so a failed load-more
        // retries the same page.
        ApiRequests.getMyCollectionData(String.valueOf(pageIndex + 1), new CollectionCallback(false));
    }

    /** A page of the server's list: the first replaces the list, a later one is appended. */
    class CollectionCallback extends JsonResponseCallback {
        private final boolean isFresh;

        CollectionCallback(boolean isFresh) {
            this.isFresh = isFresh;
        }

        @Override
        public void onSuccess(String json) {
            // Both indicators are stopped whatever kind of request this was, since only one of
            // them is running.
            listView.stopRefresh();
            listView.stopLoadMore();
            InfoBean infoBean = (InfoBean) JsonUtil.jsonToBean(json, InfoBean.class);
            // A reply that cannot be parsed, or has no list, leaves both the rows and pageIndex
            // unchanged.
            if (infoBean == null || infoBean.list == null) {
                return;
            }
            if (isFresh) {
                collections.clear();
            } else {
                pageIndex++;
            }
            for (InfoBean.InfoListBean bean : infoBean.list) {
                InfoBean.InfoListBean row = CollectionDao.findById(bean.newid);
                // The read and praise flags come from the local row when one exists, and are "0"
                // for news not seen on this device.
                bean.isRead = row == null ? "0" : row.isRead;
                bean.isPraise = row == null ? "0" : row.isPraise;
                // Everything the server returns here is collected, whatever the local row says.
                bean.isCollection = "1";
                CollectionDao.update(bean);
                // Removing before appending keeps one entry per item, placed in server order after
                // the rows already loaded.
                collections.remove(bean);
                collections.add(bean);
            }
            // A full page of 10 or more may have a successor. For example, a reply of 7 rows turns
            // load-more off.
            listView.setPullLoadEnable(infoBean.list.size() >= 10);
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onFailure(com.lidroid.xutils.exception.HttpException error, String msg) {
            listView.stopRefresh();
            listView.stopLoadMore();
        }
    }

    @Override
    public void onClick(View v) {
    }
}
