/*
 * Shows one category's news list under an optional sliding image header, filling both first from
 * cached JSON and then from the server. initData binds any cached header and list for mTypeId and
 * then requests fresh ones. HeadCallback and NewsCallback save successful replies to
 * AppPreferences and pass them to parseHeadData and parseNewsData, which bind them into the header
 * view and the adapter. Pull-to-refresh and load-more from XListView both go through loadNewsPage,
 * and pageIndex tracks the last page bound. mTypeId comes from the arguments in onCreate, and for
 * the "software" type only the header is loaded.
 */
package com.quatelix.ihealth.agreement;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.quatelix.ihealth.adapter.NewsListAdapter;
import com.quatelix.ihealth.api.ApiRequests;
import com.quatelix.ihealth.base.BaseFragment;
import com.quatelix.ihealth.base.JsonResponseCallback;
import com.quatelix.ihealth.model.DiscoHeadData;
import com.quatelix.ihealth.model.InfoBean;
import com.quatelix.ihealth.refresh.XListView;
import com.quatelix.ihealth.utils.AppPreferences;
import com.quatelix.ihealth.utils.FormatUtil;
import com.quatelix.ihealth.utils.JsonUtil;
import com.quatelix.ihealth.utils.LogUtil;
import com.quatelix.ihealth.weiget.RollHeaderView;
import com.theme.assist.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 资讯类 fragment 的基类
 */
public abstract class BaseDiscoFragment extends BaseFragment implements XListView.IXListViewListener {
    /**
     * Type id for which initData loads no list and HeadCallback caches no header, and whose slides
     * open an app detail screen instead of a news detail.
     */
    public static final String SOFRWARE = "software";
    //分类Id 用来区分头部分类
    public String mTypeId;
    //关键词
    public String mKeyword = "";
    /**
     * Argument keys read in onCreate: ARG_PARAM1 holds the type id and ARG_PARAM2 the keyword.
     */
    public static final String ARG_PARAM2 = "arg_param2";
    public static final String ARG_PARAM1 = "arg_param1";
    /**
     * Prefix that keeps a category's cached header JSON apart from its cached list JSON.
     */
    static final String HEAD = "head_";

    /**
     * Created when the first list page is bound and reused afterwards, so later pages only notify
     * it.
     */
    private NewsListAdapter mAdapter;//资讯 adapter
    /**
     * Page number sent to the server. It starts at 1, returns to 1 when a refreshed page arrives
     * and goes up by one when a load-more page arrives.
     */
    public int pageIndex = 1;
    /**
     * Built on the first header bind that has slides and reused on later binds, always placed
     * inside mHeaderRl.
     */
    public RollHeaderView mHeadView;
    /**
     * Container that is added to the list as a header; it is emptied and refilled on every header
     * bind.
     */
    public RelativeLayout mHeaderRl;
    public XListView mListView;
    //头部轮播图中的图片
    private List<String> mSlideImgs = null;
    //头部轮播图中的链接
    private List<String> mSlideLinks = null;
    //标题
    private List<String> mSlideTitles = null;
    /**
     * Backing list shared with the adapter: it is cleared on refresh and appended on load-more but
     * never replaced, so notifyDataSetChanged is enough to show changes.
     */
    private List<InfoBean.InfoListBean> mNewsList;
    public TextView mEmptyView;

    /**
     * Header replies go through HeadCallback, which caches them and calls parseHeadData on this
     * fragment.
     */
    JsonResponseCallback mHeadCallback = new HeadCallback(this);

    @Override
    protected View createView(LayoutInflater inflater) {
        // The header container is built in code outside the inflated layout; bindHeadData fills it
        // and adds it to the list.
        mHeaderRl = new RelativeLayout(context);
        rootView = View.inflate(context, R.layout.fragment_base_disco, null);
        return rootView;
    }

    @Override
    protected void initView() {
        LogUtil.d("BaseDiscoFragment initView");
        mListView = (XListView) rootView.findViewById(R.id.lv_base_disco);
    }

    @Override
    protected void initData() {
        LogUtil.d("BaseDiscoFragment initData");

        // The lists must exist before the cached JSON below is bound, because the bind methods
        // clear and fill them.
        mSlideTitles = new ArrayList<String>();
        mSlideImgs = new ArrayList<String>();
        mNewsList = new ArrayList<>();
        mSlideLinks = new ArrayList<String>();

        // The cached header is shown at once and the request follows regardless; the key is HEAD
        // plus the type id, e.g. "head_" + "12" gives "head_12".
        if (!TextUtils.isEmpty(AppPreferences.getDiscoNewsData(HEAD + mTypeId))) {
            parseHeadData(AppPreferences.getDiscoNewsData(HEAD + mTypeId));
        }
        loadHeadData();

        // The software type has no news list, so both the cached list and the list request are
        // skipped.
        if (!SOFRWARE.equals(mTypeId)) {
            if (!TextUtils.isEmpty(AppPreferences.getDiscoNewsData(mTypeId))) {
                parseNewsData(AppPreferences.getDiscoNewsData(mTypeId), true);
            }
            // The first request is sent as a refresh, so its reply replaces whatever the cache
            // bound.
            loadNewsPage(mTypeId, String.valueOf(pageIndex), true);
        }

    }

    /**
     * 加载头部数据
     */
    private void loadHeadData() {

        ApiRequests.getDiscoHeadData(mTypeId, mHeadCallback);
    }

    /**
     * 加载资讯列表数据
     */
    private void loadNewsPage(String typeId, String page, boolean isFresh) {
        // Each request gets its own NewsCallback holding isFresh, so a reply is bound as a replace
        // or an append according to the request that produced it.
        ApiRequests.getDiscoNewsData(typeId, page, new NewsCallback(isFresh));
    }

    /**
     * JSON that is null, or that JsonUtil cannot turn into an InfoBean, binds nothing.
     */
    protected void parseNewsData(String json, boolean isFresh) {
        if (json != null) {
            InfoBean infoBean = (InfoBean) JsonUtil.jsonToBean(json, InfoBean.class);
            if (infoBean != null) {
                bindNewsData(infoBean, isFresh);
            }
        }
    }

    /**
     * A fresh page replaces the list and sets pageIndex to 1, while a load-more page is appended
     * and raises pageIndex by one. For example, after a refresh pageIndex is 1, load-more asks for
     * page 2, and pageIndex becomes 2 when that page arrives. A reply with a null list changes
     * nothing but still stops the indicators.
     */
    private void bindNewsData(InfoBean infoBean, boolean isFresh) {
        if (infoBean.list != null) {
            if (isFresh) {
                mNewsList.clear();
                pageIndex = 1;
            }
            mNewsList.addAll(infoBean.list);
            if (!isFresh) {
                pageIndex++;
            }

            // A page with fewer than 10 items is treated as the last one: 7 items turn
            // pull-to-load off, and 10 turn it on.
            if (infoBean.list.size() < 10) {
                mListView.setPullLoadEnable(false);
            } else {
                mListView.setPullLoadEnable(true);
            }
            if (mAdapter == null) {
                mAdapter = new NewsListAdapter(mListView, mNewsList, mTypeId);
                mListView.setAdapter(mAdapter);
            } else {
                mAdapter.notifyDataSetChanged();
            }
        }

        stopLoad();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws the rows each time the screen returns; before the first page is bound there is
        // no adapter and nothing happens.
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void initListener() {
        mListView.setXListViewListener(this);
    }

    void parseHeadData(String json) {

        // A null parse result binds nothing, so the header shown stays as it was.
        DiscoHeadData headData = JsonUtil.json2Bean(json, DiscoHeadData.class);
        if (headData != null) {
            bindHeadData(headData);
        }
    }

    private void bindHeadData(final DiscoHeadData headData) {
        // Detaches the reused mHeadView before it is added again, since Android throws when adding
        // a view that still has a parent.
        mHeaderRl.removeAllViews();

        mSlideImgs.clear();
        mSlideTitles.clear();
        if (headData.slidelist != null) {
            for (int i = 0; i < headData.slidelist.size(); i++) {
                mSlideImgs.add(headData.slidelist.get(i).pic_url);
                mSlideLinks.add(headData.slidelist.get(i).content_url);
                mSlideTitles.add(headData.slidelist.get(i).title);
            }
            if (mHeadView == null) {
                mHeadView = new RollHeaderView(context);
            }
            // With no slides the container stays empty after the removeAllViews above.
            if (mSlideImgs.size() > 0) {
                mHeadView.isShowTitle(true);
                mHeadView.setTitle(mSlideTitles);
                // The listener keeps the whole headData, so a click position maps back to that
                // slide's ids and links.
                mHeadView.setImgUrl(mSlideImgs, new SlideClickListener(this, headData));
                mHeaderRl.addView(mHeadView);
                // mHeaderRl is added only while the list reports at most one header view, so
                // repeated header binds do not add it a second time.
                if (mListView.getHeaderViewsCount() <= 1) {
                    mListView.addHeaderView(mHeaderRl, null, true);
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // A missing keyword becomes "", so mKeyword is never null once arguments are present.
            mTypeId = getArguments().getString(ARG_PARAM1);
            mKeyword = getArguments().getString(ARG_PARAM2);

            if (mKeyword == null) {
                mKeyword = "";
            }
        }
    }

    @Override
    public void onRefresh() {
        // A refresh that fails keeps the pages shown and the page number with them.
        loadNewsPage(mTypeId, "1", true);
    }

    @Override
    public void onLoadMore() {
        // The next page is asked for; the page number goes up only when it arrives, so a failed
        // page is asked for again.
        loadNewsPage(mTypeId, String.valueOf(pageIndex + 1), false);
    }

    /**
     * Runs after every bound list reply and every failed list request; it ends whichever indicator
     * is showing and stamps the current time in the pull header.
     */
    public void stopLoad() {
        mListView.stopRefresh();
        mListView.stopLoadMore();
        mListView.setRefreshTime(FormatUtil.formatTime(System.currentTimeMillis()));
    }

    /**
     * A successful first page (a refresh) is cached under mTypeId; initData later binds that
     * cached JSON as a fresh list. Load-more pages are not cached.
     */
    private class NewsCallback extends JsonResponseCallback {
        private boolean refreshFlag;

        public NewsCallback(boolean isFresh) {
            refreshFlag = isFresh;
        }

        @Override
        public void onSuccess(String json) {
            if (refreshFlag) {
                AppPreferences.saveDiscoNewsData(mTypeId, json);
            }
            parseNewsData(json, refreshFlag);
        }

        @Override
        public void onFailure(HttpException error, String json) {
            // The indicators are stopped after the base failure handling so that a failed pull
            // does not keep spinning.
            super.onFailure(error, json);
            stopLoad();
        }
    }
}
