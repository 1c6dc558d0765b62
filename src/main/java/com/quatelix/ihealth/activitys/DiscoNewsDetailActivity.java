/*
 * Shows a news item from the discovery feed. On start it loads the content URL from the intent if
 * that is an http(s) URL, and always asks for the detail. bindDetailData then sets the praise
 * count, the like and collect checkboxes and the share data. It also loads share_url when the
 * content URL was unusable, and writes the item's read, praise and collect flags into its
 * CollectionDao row. Praise and collect taps send their own requests, whose callbacks update the
 * screen and the row.
 */
package com.quatelix.ihealth.activitys;

import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.URLUtil;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.quatelix.ihealth.api.ApiRequests;
import com.quatelix.ihealth.base.RsBaseActivity;
import com.quatelix.ihealth.database.CollectionDao;
import com.quatelix.ihealth.model.InfoBean;
import com.quatelix.ihealth.model.NewsDetailData;
import com.quatelix.ihealth.utils.AppContext;
import com.quatelix.ihealth.utils.JsonUtil;
import com.quatelix.ihealth.weiget.RsTopBar;
import com.quatelix.ihealth.weiget.RsWebView;
import com.quatelix.ihealth.weiget.ShareDialog;
import com.theme.assist.R;

/**
 * News detail: the page in a web view (the content URL given, else the share_url of the
 * /discovery/infoDetail reply), a bottom bar to praise and collect it, and a share button. The detail reply also
 * stores the news as a local CollectionDao row, which the collect callback keeps up to date.
 */
public class DiscoNewsDetailActivity extends RsBaseActivity {
    /**
     * Intent extra keys used by startA and read back in initData.
     */
    public static final String EXTRA_NEWS_ID = "newid";
    public static final String EXTRA_CONTENT_URL = "content_url";
    public static final String EXTRA_TYPE_ID = "type_id";

    CheckBox collectCheckBox;
    CheckBox likeCheckBox;
    TextView likeCountText;
    /**
     * Copied from the detail reply. The like callback can use it to change the shown count without
     * a new detail request.
     */
    int likeCount;
    Animation clickAnimation;
    String newsId;
    private String mContentUrl;
    String mTypeId;
    String mShareUrl;
    private String mTitle;
    private RsTopBar mTopBar;
    RsWebView mWebView;

    public static void startA(String newid, String contentUrl, String typeId) {
        Intent intent = new Intent(AppContext.getContext(), DiscoNewsDetailActivity.class);
        intent.putExtra(EXTRA_NEWS_ID, newid);
        intent.putExtra(EXTRA_CONTENT_URL, contentUrl);
        intent.putExtra(EXTRA_TYPE_ID, typeId);
        AppContext.startActivity(intent);
    }

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_disco_news_detail);
    }

    @Override
    public void initView() {
        mTopBar = (RsTopBar) findViewById(R.id.top_bar);
        likeCheckBox = (CheckBox) findViewById(R.id.cb_bottom_praise);
        likeCountText = (TextView) findViewById(R.id.tv_bottom_praise_num);
        collectCheckBox = (CheckBox) findViewById(R.id.cb_bottom_collection);
        clickAnimation = AnimationUtils.loadAnimation(this, R.anim.news_detail_bottom_scale);
        mWebView = new RsWebView(this);
        ((FrameLayout) findViewById(R.id.fl_detail_container)).addView(mWebView);
    }

    @Override
    public void initData() {
        newsId = getIntent().getStringExtra(EXTRA_NEWS_ID);
        mContentUrl = getIntent().getStringExtra(EXTRA_CONTENT_URL);
        mTypeId = getIntent().getStringExtra(EXTRA_TYPE_ID);
        // isNetworkUrl accepts only http and https URLs. Anything else, including null, waits for
        // the detail reply's share_url.
        if (URLUtil.isNetworkUrl(mContentUrl)) {
            mWebView.loadUrl(mContentUrl);
        }
        // Sent even when the page is already loading, because praise, collect and share data come
        // only from this reply.
        ApiRequests.getDiscoNewsDetailData(newsId, new DiscoNewsDetailCallback(this));
    }

    @Override
    public void initListener() {
        mTopBar.setOnTopBarClickListener(new DiscoNewsDetailTopBarListener(this));
        findViewById(R.id.ll_bottom_praise).setOnClickListener(this);
        findViewById(R.id.ll_bottom_collection).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The top bar's back and share icons also end up here, told apart by their view ids.
        if (id == R.id.iv_top_bar_left) {
            finish();
        } else if (id == R.id.iv_top_bar_right) {
            share();
        } else if (id == R.id.ll_bottom_praise) {
            ApiRequests.postDiscoNewsDetailPraise(newsId, new DiscoNewsLikeCallback(this));
        } else if (id == R.id.ll_bottom_collection) {
            ApiRequests.postDiscoNewsDetailCollection(newsId, new DiscoNewsCollectCallback(this));
        }
    }

    /** Shares the news page once the detail has named it. */
    private void share() {
        // Null until bindDetailData has run, so a tap before the reply arrives does nothing.
        if (mShareUrl != null) {
            new ShareDialog(this).setShareContent(mTitle, mShareUrl);
        }
    }

    /**
     * Binds the detail reply: praise count and state, collected state, the page when no content
     * URL was given, and the local row (kept if there is one, with the reply's flags).
     */
    static void bindDetailData(DiscoNewsDetailActivity act, String json) {
        NewsDetailData detail = JsonUtil.json2Bean(json, NewsDetailData.class);
        // An unparsable reply leaves the screen and the local row as they are.
        if (detail == null) {
            return;
        }
        act.likeCount = detail.praise;
        act.likeCountText.setText(String.valueOf(act.likeCount));
        // Only the string "1" counts as praised; null or any other value leaves the box unchecked.
        act.likeCheckBox.setChecked("1".equals(detail.ispraise));
        act.collectCheckBox.setChecked("1".equals(detail.collect));
        act.mShareUrl = detail.share_url;
        act.mTitle = detail.title;
        // Loaded only when initData did not already load the content URL, so the page is never
        // loaded twice.
        if (!URLUtil.isNetworkUrl(act.mContentUrl) && detail.share_url != null) {
            act.mWebView.loadUrl(detail.share_url);
        }
        // An existing row is kept so its stored fields survive; only the three flags below are
        // overwritten.
        InfoBean.InfoListBean row = CollectionDao.findById(act.newsId);
        if (row == null) {
            row = InfoBean.InfoListBean.clone(detail);
        }
        row.isRead = "1";
        // The checkboxes were set from the reply just above, so these flags mirror the server's
        // state.
        row.isPraise = act.likeCheckBox.isChecked() ? "1" : "0";
        row.isCollection = act.collectCheckBox.isChecked() ? "1" : "0";
        CollectionDao.update(row);
    }
}
