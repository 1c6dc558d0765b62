/*
 * Shows one app's details, fetched from the server by the id passed under APP_ID, with a detail
 * page and a comment page the user can switch between. initData reads the id and, when the network
 * is connected, requests the detail JSON with dataCallback. showDetail parses the reply, builds
 * the two fragments and calls bindDetail, which fills the header, attaches a download button view
 * that observes download progress, and sets the pager adapter. onCheckedChanged and onPageSelected
 * keep the radio tabs and the ViewPager in step. The public static packagename, appid and
 * appversion fields are written here and refreshed in onResume.
 */
package com.quatelix.ihealth.software;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.format.Formatter;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quatelix.ihealth.agreement.AppDetailFragment;
import com.quatelix.ihealth.base.BaseFragment;
import com.quatelix.ihealth.base.JsonResponseCallback;
import com.quatelix.ihealth.base.RsBaseActivity;
import com.quatelix.ihealth.model.AppDetailBean;
import com.quatelix.ihealth.model.AppDownloadBean;
import com.quatelix.ihealth.model.AppListBean;
import com.quatelix.ihealth.utils.AppContext;
import com.quatelix.ihealth.utils.DiscoSoftwareApi;
import com.quatelix.ihealth.utils.FormatUtil;
import com.quatelix.ihealth.utils.ImageLoaderHelper;
import com.quatelix.ihealth.utils.JsonUtil;
import com.quatelix.ihealth.utils.NetworkBannerUtil;
import com.quatelix.ihealth.utils.ToastUtil;
import com.quatelix.ihealth.view.RoundImageView;
import com.theme.assist.R;

import java.util.ArrayList;

public class AppDetailsActivity2 extends RsBaseActivity implements ViewPager.OnPageChangeListener,RadioGroup.OnCheckedChangeListener{
    /**
     * Page indices in the pager; they match the order in which showDetail adds the fragments,
     * detail first and comment second.
     */
    private static final int APP_DETAIL = 0;
    private static final int APP_COMMENT = 1;

    public static final String APP_ID = "app_id";
    /**
     * Kept so onResume can read the same APP_ID extra again after another detail screen has
     * replaced the static appid.
     */
    private Intent intent;
    private TextView titleView;
    private ImageView titleIcon;
    private ImageView actionButton;
    private TextView appNameView;
    private TextView appDescView;
    private TextView appInfoView;
    private RadioGroup tabGroup;
    private RadioButton detailTab;
    private RadioButton commentTab;
    private ViewPager contentPager;
    private AppDetailBean appDetail;
    /**
     * Backs DetailPagerAdapter, whose getItem indexes it directly, so it must hold both fragments
     * before bindDetail sets the adapter.
     */
    private ArrayList<BaseFragment> fragments = new ArrayList<>();
    private View detailLineView;
    private RelativeLayout downloadContainer;
    /**
     * Created in bindDetail, which starts its download observer; onDestroy stops it.
     */
    private AppDownloadButtonView infoHolder;
    private AppDownloadBean detailModel;
    /**
     * These static fields hold the most recently shown app's values. Every instance shares them,
     * so opening another detail screen overwrites them; onResume puts back this screen's own.
     */
    public static String packagename;
    public static String appid;
    public static String appversion;

    @Override
    public void initContentView() {
        setContentView(R.layout.app_details_layout2);
    }
    private RoundImageView appIconView;

    @Override
    public void initView() {
        appIconView = (RoundImageView)findViewById(R.id.riv_app_icon);
        appNameView = (TextView)findViewById(R.id.tv_app_name);
        appDescView = (TextView)findViewById(R.id.tv_app_desc);
        appInfoView = (TextView)findViewById(R.id.tv_app_info);
        tabGroup = (RadioGroup)findViewById(R.id.rg_app_detail);
        detailTab = (RadioButton)findViewById(R.id.rb_detail);
        commentTab = (RadioButton)findViewById(R.id.rb_comment);
        contentPager = (ViewPager)findViewById(R.id.vp_container);
        detailLineView = findViewById(R.id.app_detail_line_view);
        downloadContainer = (RelativeLayout) findViewById(R.id.rl_app_download_btn);
        titleView = (TextView)findViewById(R.id.tv_top_bar_title);
        titleIcon = (ImageView)findViewById(R.id.iv_top_bar_right);
        actionButton = (ImageView)findViewById(R.id.iv_top_bar_left);
        actionButton.setOnClickListener(new CloseClickListener(this));
    }

    @Override
    public void initData() {
        titleView.setText(getString(R.string.app_detail));
        titleIcon.setVisibility(View.INVISIBLE);
        intent = getIntent();
        if (intent != null) {
            appid = intent.getStringExtra(APP_ID);
        }
        // Without a connection no request is made, so bindDetail never runs and the views it makes
        // visible stay as inflated.
        if(NetworkBannerUtil.isNetworkConnected(mActivity)) {
            DiscoSoftwareApi.getDiscoSoftwareDetailData(appid,dataCallback);
        } else {
            ToastUtil.showShortToast(mActivity,getString(R.string.no_net));
        }
    }
    /**
     * Instance field initialized at construction, so it already exists when initData passes it to
     * the request.
     */
    JsonResponseCallback dataCallback = new AppDetailsCallback(this);

    /**
     * Rebuilds the fragment list from scratch on each call. When parsing fails and gives a null
     * bean, the list stays empty, no adapter is set, and the server's "res" value is shown as a
     * long toast instead.
     */
    void showDetail(String result) {
        appDetail = JsonUtil.json2Bean(result, AppDetailBean.class);
        fragments.clear();
        if (appDetail != null){
            packagename = appDetail.packagename;
            appversion = appDetail.app_version;
            fragments.add(new AppDetailFragment(appDetail));
            fragments.add(new AppCommentFragment());
            bindDetail(appDetail);
        } else {
            ToastUtil.showLongToast(AppDetailsActivity2.this,JsonUtil.getJsonValue(result,"res").toString());
        }

    }
    private ImageLoaderHelper imageLoader = new ImageLoaderHelper();
    /**
     * Order matters here: the views are made visible, and the download button view gets its
     * AppInfo copy before its root view is added and observing starts. The pager adapter is set
     * last, after showDetail has filled fragments.
     */
    private void bindDetail(AppDetailBean detailBean) {
        detailLineView.setVisibility(View.VISIBLE);
        tabGroup.setVisibility(View.VISIBLE);
        downloadContainer.setVisibility(View.VISIBLE);

        infoHolder = new AppDownloadButtonView();

        // The download button works on AppListBean.AppInfo, so the detail bean is converted with
        // clone2 first.
        AppListBean.AppInfo info = AppListBean.AppInfo.clone2(detailBean);
        infoHolder.setT(info);
        downloadContainer.addView(infoHolder.getRootView());
        infoHolder.startObser();

        appIconView.setVisibility(View.VISIBLE);
        imageLoader.display(appIconView,detailBean.icon_url);
        appNameView.setText(detailBean.name);
        appDescView.setText(detailBean.short_description);
        // The size text comes from Android's Formatter.formatFileSize, which turns the byte count
        // app_size into text with a unit. downloadnum goes through FormatUtil.formatNum, and
        // rating is inserted as is.
        appInfoView.setText(String.format(getString(R.string.app_detail_info),FormatUtil.formatNum(detailBean.downloadnum)
                ,detailBean.rating,Formatter.formatFileSize(AppContext.getContext(),detailBean.app_size)));
        DetailPagerAdapter pagerAdapter = new DetailPagerAdapter(getSupportFragmentManager());
        contentPager.setAdapter(pagerAdapter);
    }

    /**
     * Maps the checked tab to a page index; ids not listed are ignored.
     */
    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        switch (checkedId) {
            case R.id.rb_detail:
                contentPager.setCurrentItem(APP_DETAIL);
                break;
            case R.id.rb_comment:
                contentPager.setCurrentItem(APP_COMMENT);
                break;
        }
    }

    @Override
    public void initListener() {
        tabGroup.setOnCheckedChangeListener(this);
        contentPager.setOnPageChangeListener(this);
        // Checking the detail tab here fires onCheckedChanged, which selects page 0 to match.
        tabGroup.check(R.id.rb_detail);
    }


    @Override
    public void onPageSelected(int pos) {
        switch (pos) {
            case APP_DETAIL:
                tabGroup.check(R.id.rb_detail);
                break;
            case APP_COMMENT:
                tabGroup.check(R.id.rb_comment);
                break;
        }
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    /**
     * FragmentPagerAdapter calls getItem only for positions whose fragment the FragmentManager
     * does not already hold. The count is fixed at two, matching APP_DETAIL and APP_COMMENT.
     */
    class DetailPagerAdapter extends FragmentPagerAdapter {

        public DetailPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }

    /**
     * Starts this screen through the application context, putting the id under APP_ID, the key
     * that initData and onResume read.
     */
    public static void startA(String id){
        Intent intent =new Intent(AppContext.getContext(),AppDetailsActivity2.class);
        intent.putExtra(AppDetailsActivity2.APP_ID,id);
        AppContext.startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (intent != null) {
            appid = intent.getStringExtra(APP_ID);
        }
        // appDetail is null until showDetail has parsed a bean, so before that only appid is
        // restored.
        if (appDetail != null) {
            packagename = appDetail.packagename;
            appversion = appDetail.app_version;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // infoHolder is null if bindDetail never ran, for example with no network or a failed
        // parse; otherwise its download observer is removed here.
        if (infoHolder != null) {
            infoHolder.stopObser();
        }
    }
}
