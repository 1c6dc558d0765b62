/*
 * Shows a category as a web page: the server reply carries a URL, which is loaded into a new
 * RsWebView inside mMallContainer. loadMallData first binds any cached reply for mTypeId and then
 * requests a fresh one through MallCallback. MallCallback caches and binds a success; on failure
 * it shows mEmptyView, and tapping that view calls loadMallData again. Because initView and
 * initData are overridden without calling the base class, none of the base list or header loading
 * runs.
 */
package com.quatelix.ihealth.agreement;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.quatelix.ihealth.api.ApiRequests;
import com.quatelix.ihealth.base.JsonResponseCallback;
import com.quatelix.ihealth.model.UrlStatusBean;
import com.quatelix.ihealth.utils.AppContext;
import com.quatelix.ihealth.utils.AppPreferences;
import com.quatelix.ihealth.utils.JsonUtil;
import com.quatelix.ihealth.weiget.RsWebView;
import com.theme.assist.R;

public class DiscoMallFragment extends BaseDiscoFragment {
    /**
     * Bound from rootView by ViewUtils.inject in createView.
     */
    @ViewInject(R.id.fl_mall_container)
    FrameLayout mMallContainer;
    JsonResponseCallback mMallCallback = new MallCallback(this);
    /**
     * Only the type id is stored, so onCreate sets mKeyword to "".
     */
    public static BaseDiscoFragment instance(String type) {
        BaseDiscoFragment fragment = new DiscoMallFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View createView(LayoutInflater inflater) {
        rootView = View.inflate(context, R.layout.fragment_disco_mall, null);
        // Injection has to follow inflation because it looks up the annotated ids in rootView.
        ViewUtils.inject(this, rootView);
        return rootView;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initListener() {
        // mEmptyView is created in initData, so it must already exist when this listener is set.
        mEmptyView.setOnClickListener(new MallEmptyClickListener(this));
    }

    @Override
    protected void initData() {
        // A full-size view with a centred message, built in code and added to the container only
        // when a request fails.
        mEmptyView = new TextView(context);
        mEmptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mEmptyView.setText(AppContext.getString(R.string.disco_mall_nodata));
        mEmptyView.setGravity(Gravity.CENTER);
        loadMallData();
    }

    final void loadMallData() {

        if (!TextUtils.isEmpty(AppPreferences.getDiscoNewsData(mTypeId))) {
            parseMallData(AppPreferences.getDiscoNewsData(mTypeId));
        }
        // pageIndex is never changed in this class, so the mall request is always sent for page 1.
        ApiRequests.getDiscoNewsData(mTypeId, String.valueOf(pageIndex), mMallCallback);
    }

    void parseMallData(String json) {
        UrlStatusBean urlStatusBean = (UrlStatusBean) JsonUtil.jsonToBean(json, UrlStatusBean.class);
        if (urlStatusBean != null) {
            bindMallData(urlStatusBean);
        }
    }

    private void bindMallData(UrlStatusBean urlStatusBean) {
        // Every bind discards the previous web view, or the empty view, and loads the URL into a
        // fresh RsWebView.
        mMallContainer.removeAllViews();
        String url = urlStatusBean.url;
        RsWebView webview = new RsWebView(context);
        mMallContainer.addView(webview);
        webview.loadUrl(url);
    }
}
