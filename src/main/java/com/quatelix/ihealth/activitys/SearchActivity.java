/*
 * Search screen that fetches a page of hot keywords by POSTing device details and shows them in a
 * grid. It opens SearchResultActivity with either a typed keyword or a tapped one. Loading runs
 * through loadHotWords, doPostHttp and HotWordsCallback, which calls back into showHotWords and
 * setCacheStr. The last good reply is cached under "searchdata" and shown instead when the device
 * is offline. initView must run before initData, because showHotWords needs hotWordsGrid to be
 * bound.
 */
package com.quatelix.ihealth.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.quatelix.ihealth.adapter.HotWordsAdapter;
import com.quatelix.ihealth.api.ApiUrls;
import com.quatelix.ihealth.base.RsBaseActivity;
import com.quatelix.ihealth.model.HotWordsBean;
import com.quatelix.ihealth.software.AppManageActivity2;
import com.quatelix.ihealth.software.SearchResultActivity;
import com.quatelix.ihealth.utils.CacheManager;
import com.quatelix.ihealth.utils.JsonBuilder;
import com.quatelix.ihealth.utils.JsonUtil;
import com.quatelix.ihealth.utils.LogUtil;
import com.quatelix.ihealth.utils.NetworkBannerUtil;
import com.quatelix.ihealth.utils.SystemUtil;
import com.quatelix.ihealth.utils.ToastUtil;
import com.theme.assist.R;

import java.nio.charset.UnsupportedCharsetException;

import org.apache.http.entity.StringEntity;

public class SearchActivity extends RsBaseActivity {
    private LinearLayout backLayout;
    private ImageView backIcon, topSearchIcon;
    private ImageView loadIcon, warnIcon;
    private EditText searchEdit;
    private GridView hotWordsGrid;
    private HotWordsAdapter hotWordsAdapter;
    private LinearLayout keywordLayout, topSearchBar;
    private TextView typeTextView;
    private Button updateButton;
    /**
     * Page number of hot words last requested. initData asks for page 1, and each update click
     * pre-increments the number, so the first click asks for page 2. It is never reset or wrapped.
     */
    private int pageIndex = 1;
    /**
     * Package-visible because SearchItemClickListener reads keylist from it. Each showHotWords
     * call replaces it.
     */
    HotWordsBean hotWordsBean;

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_search);
    }

    @Override
    public void initView() {
        backIcon = (ImageView) findViewById(R.id.back);
        topSearchIcon = (ImageView) findViewById(R.id.iv_top_search);
        loadIcon = (ImageView) findViewById(R.id.iv_load);
        warnIcon = (ImageView) findViewById(R.id.iv_warn);
        // Both icons start hidden, although loadIcon still gets a click listener that opens
        // AppManageActivity2.
        loadIcon.setVisibility(View.GONE);
        warnIcon.setVisibility(View.GONE);
        searchEdit = (EditText) findViewById(R.id.et_top_search);
        updateButton = (Button) findViewById(R.id.iv_update);
        backLayout = (LinearLayout) findViewById(R.id.layout_back);
        keywordLayout = (LinearLayout) findViewById(R.id.keyword_lv);
        typeTextView = (TextView) findViewById(R.id.typeid_tv);
        hotWordsGrid = (GridView) findViewById(R.id.hotwords_GridView);
        topSearchBar = (LinearLayout) findViewById(R.id.top_search_bar);
        topSearchBar.setFocusable(true);
        topSearchBar.setFocusableInTouchMode(false);
        keywordLayout.setVisibility(View.VISIBLE);
        typeTextView.setVisibility(View.GONE);
        // Gives hotWordsBean a non-null value before any reply or cached text has been shown.
        hotWordsBean = new HotWordsBean();
    }

    @Override
    public void initData() {
        // When online, page 1 is always fetched fresh. When offline, the cached reply is shown;
        // with no cache, the grid stays empty.
        if (NetworkBannerUtil.isNetworkConnected(getApplicationContext())) {
            loadHotWords("1");
        } else {
            if (getCacheStr("searchdata") != null) {
                showHotWords(getCacheStr("searchdata"));
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void initListener() {
        backIcon.setOnClickListener(this);
        topSearchIcon.setOnClickListener(this);
        loadIcon.setOnClickListener(this);
        searchEdit.setOnClickListener(this);
        backLayout.setOnClickListener(this);
        updateButton.setOnClickListener(this);
        hotWordsGrid.setOnItemClickListener(new SearchItemClickListener(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_update:
                // 换一批: the next page of hot words.
                loadHotWords(String.valueOf(++pageIndex));
                break;
            case R.id.iv_top_search:
                // Trimming means input made only of spaces counts as empty and is rejected with a
                // toast.
                String words = searchEdit.getText().toString().trim();
                if (words.equals("")) {
                    ToastUtil.showShortToast(getApplicationContext(), "搜索内容不得为空,请输入搜索内容");
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("keyword", words);
                startIntent(bundle, SearchResultActivity.class);
                // Finishing right after starting the results screen removes this screen from the
                // back stack, so Back from the results does not return here.
                finish();
                break;
            case R.id.back:
                finish();
                break;
            case R.id.iv_load:
                startIntent(AppManageActivity2.class);
                break;
            case R.id.layout_back:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Sends json as a UTF-8 POST body to url. Whatever the url, the reply always goes to a new
     * HotWordsCallback, which feeds it back into this activity.
     */
    public void doPostHttp(String json, String url, final int mode) {
        HttpUtils http = new HttpUtils();
        RequestParams params = new RequestParams();
        try {
            StringEntity bodyEntity = new StringEntity(json, "UTF-8");
            params.setBodyEntity(bodyEntity);
        } catch (UnsupportedCharsetException e) {
            e.printStackTrace();
        }

        http.send(HttpRequest.HttpMethod.POST,
                url,
                params, new HotWordsCallback(SearchActivity.this));
    }

    /**
     * Builds the hot-words JSON from the page index and the device brand, model and ID, and posts
     * it.
     */
    private void loadHotWords(String pageIndex) {
        String json = JsonBuilder.toJsonHotWords(pageIndex, SystemUtil.getBrand(), SystemUtil.getPhoneModel(), SystemUtil.getDeviceId(getApplicationContext()));
        // The request body carries the page index as a string together with brand, model and
        // device ID.
        doPostHttp(json, ApiUrls.HOT_WORDS_URL, 0);
    }

    /**
     * Parses json into hotWordsBean and replaces the grid adapter with one built over it. It is
     * used both for fresh replies and for cached text. The bean and the adapter change together,
     * so a grid position still indexes the keylist that the click listener reads.
     */
    final void showHotWords(String json) {
        hotWordsBean = (HotWordsBean) JsonUtil.jsonToBean(json, HotWordsBean.class);
        LogUtil.d("hotWordsBean", "" + hotWordsBean.toString());
        hotWordsAdapter = new HotWordsAdapter(getApplicationContext(), hotWordsBean);
        hotWordsGrid.setAdapter(hotWordsAdapter);
    }

    /**
     * Form parameters with brand, model, device ID and platform, the device ID taken through the
     * given context. loadHotWords sends a JSON body instead of these parameters.
     */
    class HotWordsParams extends RequestParams {
        public HotWordsParams(Context context) {
            addBodyParameter("man", SystemUtil.getBrand());
            addBodyParameter("model", SystemUtil.getPhoneModel());
            addBodyParameter("devid", SystemUtil.getDeviceId(context));
            addBodyParameter("platform", SystemUtil.getPlatform());
        }
    }

    /**
     * Posts params to url on a new HttpUtils whose request thread pool is set to four, and hands
     * the reply to the caller's callback.
     */
    public void getDataFromServer(String url, RequestParams params, RequestCallBack<String> callBack) {
        HttpUtils http = new HttpUtils();
        http.configRequestThreadPoolSize(4);
        http.send(HttpRequest.HttpMethod.POST, url, params, callBack);
    }

    /**
     * Opens the results screen without a "keyword" extra, unlike the search icon path.
     */
    public void search() {
        startIntent(SearchResultActivity.class);
    }


    public void searchLoad() {
        startIntent(AppManageActivity2.class);
    }

    /**
     * Null or empty values are skipped, so an earlier cached value under the same key stays in
     * place.
     */
    public void setCacheStr(String key, String value) {
        if (!TextUtils.isEmpty(value)) {
            CacheManager.get(this).put(key, value);
        }
    }

    public String getCacheStr(String key) {
        return CacheManager.get(this).getAsString(key);
    }

    public void startIntent(Class<?> class_) {
        startIntent(null, class_);
    }

    /**
     * Builds the intent from mActivity and copies the bundle's extras only when bundle is
     * non-null; startIntent(Class) passes null.
     */
    public void startIntent(Bundle bundle, Class<?> class_) {
        final Intent intent = new Intent(mActivity, class_);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }
}
