/*
 * Wraps a WebView and a ProgressBar from view_rs_web, with JavaScript switched on. Its
 * WebViewClient keeps link navigation inside this view, and its WebChromeClient drives the bar
 * from load progress. loadUrl just forwards to the inner WebView.
 */
package com.quatelix.ihealth.weiget;

import android.content.Context;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.theme.assist.R;

/**
 * A web page with a thin progress bar along its top (layout view_rs_web). Links open inside the
 * view itself; the bar shows while a page loads.
 */
public class RsWebView extends FrameLayout {
    private WebView mWebView;
    private ProgressBar mProgressBar;

    /**
     * Only a Context constructor exists, so the view is built in code rather than inflated from a
     * layout.
     */
    public RsWebView(Context context) {
        super(context);
        View.inflate(context, R.layout.view_rs_web, this);
        mWebView = (WebView) findViewById(R.id.web_view);
        mProgressBar = (ProgressBar) findViewById(R.id.web_progressbar);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                // Loading the URL here and returning true keeps navigation in this WebView instead
                // of handing it to another app.
                return true;
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                mProgressBar.setProgress(newProgress);
                // Progress runs from 0 to 100; the bar hides once it reaches 100 and reappears
                // when the next load reports less.
                mProgressBar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
            }
        });
    }

    public void loadUrl(String url) {
        mWebView.loadUrl(url);
    }
}
