/*
 * Search result screen: it reads the keyword from the SEARCH_KEYWORD extra, shows it in the search
 * box and puts a SoftwareListFragment for it into the container. A ContentObserver registered on
 * DownloadDao.DOWNLOAD_URI in initData calls refreshWarnIcon whenever download records change, and
 * onDestroy unregisters it. Later searches reuse the same fragment through setKeyword instead of
 * replacing it.
 */
package com.quatelix.ihealth.software;

import android.database.ContentObserver;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.quatelix.ihealth.base.BaseFragment;
import com.quatelix.ihealth.base.RsBaseActivity;
import com.quatelix.ihealth.utils.AppContext;
import com.quatelix.ihealth.utils.NetworkBannerUtil;
import com.quatelix.ihealth.utils.ToastUtil;
import com.theme.assist.R;

import java.util.List;

/**
 * 搜索结果activity
 * 
 */
public class SearchResultActivity extends RsBaseActivity {
	private LinearLayout backLayout;// 返回
	private ImageView warnIcon;// 未完成的任务颜色提示图标
	private ImageView deleteIcon;// 搜索框删除图标
	private EditText searchEdit;
	private LinearLayout deleteLayout;
	private String keyword;// 搜索关键字
	private ImageView searchIcon;// 搜索图标
	private RelativeLayout downloadWarnLayout;// 任务提示布局
	private BaseFragment fragment;// 结果显示列表
	private LinearLayout keywordLayout;// 关键字显示布局
	private FrameLayout container;// 结果列表容器
	/**
	 * Intent extra key under which callers pass the search keyword.
	 */
	public static final String SEARCH_KEYWORD = "keyword";
	/**
	 * Download records in any unfinished state, reloaded on every refresh of the warning icon.
	 */
	private List<DownloadInfo> statusList;
	private DownloadContentObserver observer;

	@Override
	public void initContentView() {
		setContentView(R.layout.activity_search_result);
	}

	@Override
	public void initView() {
		deleteLayout = (LinearLayout) findViewById(R.id.searchbar_delete_lv);
		backLayout = (LinearLayout) findViewById(R.id.layout_back);
		warnIcon = (ImageView) findViewById(R.id.iv_warn);
		deleteIcon = (ImageView) findViewById(R.id.searchbar_delete_iv);
		searchEdit = (EditText) findViewById(R.id.et_top_search);
		deleteLayout.setVisibility(View.VISIBLE);
		searchIcon = (ImageView) findViewById(R.id.iv_top_search);
		keywordLayout = (LinearLayout) findViewById(R.id.keyword_lv);
		downloadWarnLayout = (RelativeLayout) findViewById(R.id.rl_download_warn);
		container = (FrameLayout) findViewById(R.id.fl_container);
	}

	@Override
	public void initData() {
		// 注册下载状态监听
		observer = new DownloadContentObserver(new Handler());
		AppContext.getContext().getContentResolver()
				.registerContentObserver(DownloadDao.DOWNLOAD_URI, true, observer);
		// 刷新状态图标
		refreshWarnIcon();
		keyword = getIntent().getStringExtra(SEARCH_KEYWORD);
		if (keyword != null) {
			// Only the box text is shortened, and the field keeps the full keyword: a 14-character
			// keyword shows as its first 10 characters plus "...".
			if (keyword.length() > 10) {
				searchEdit.setText(keyword.substring(0, 10) + "...");
			} else {
				searchEdit.setText(keyword);
			}
			// The fragment is created only when the extra is present, and it is the instance that
			// later searches pass keywords to.
			fragment = SoftwareListFragment.instance("software",
					keyword);
			FragmentTransaction fragmentTransaction = getSupportFragmentManager()
					.beginTransaction();
			fragmentTransaction.replace(R.id.fl_container, fragment);
			fragmentTransaction.commit();
		}
	}

	@Override
	public void initListener() {
		downloadWarnLayout.setOnClickListener(this);
		backLayout.setOnClickListener(this);
		deleteIcon.setOnClickListener(this);
		searchIcon.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_top_search:// 搜索按钮
			if (!NetworkBannerUtil.isNetworkConnected(this)) {
				ToastUtil.showShortToast(this, AppContext.getString(R.string.no_net));
				return;
			}

			String text = searchEdit.getText().toString().trim();
			// A long keyword is shown cut to 10 characters and "..."; left so, it still means that keyword.
			if (keyword == null || keyword.length() <= 10 || !text.equals(keyword.substring(0, 10) + "...")) {
				keyword = text;
			}
			// Text that is empty after trimming starts no search and only shows a prompt.
			if (!keyword.equals("")) {
				((SoftwareListFragment) fragment).setKeyword(keyword, true);
			}else{
				ToastUtil.showShortToast(this, "请输入搜索内容");
			}
			break;
		case R.id.layout_back:// 返回
			finish();
			break;
		case R.id.searchbar_delete_iv:// 删除搜索内容
			searchEdit.setText("");
			break;
		case R.id.rl_download_warn:// 提示的下载任务
			AppContext.startActivity(AppManageActivity2.class);
			break;
		}

	}

	/**
	 * 刷新警告图标
	 */
	private void refreshWarnIcon() {
		// Waiting, downloading, paused, failed and downloaded-but-not-installed records count as
		// unfinished; installed (STATE_OPEN) and STATE_NORMAL do not. Any match shows the warning
		// icon.
		statusList = DownloadDao.findAllConditionStatus(DownloadManager.STATE_WAITING, DownloadManager.STATE_DOWANLODING,
				DownloadManager.STATE_PAUSE, DownloadManager.STATE_ERROR, DownloadManager.STATE_COMPULE);
		if (!statusList.isEmpty()) {
			warnIcon.setVisibility(View.VISIBLE);
		} else {
			warnIcon.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The null check covers an activity destroyed before initData registered the observer.
		if (observer != null) {
			AppContext.getContext().getContentResolver()
					.unregisterContentObserver(observer);
		}
	}

	private class DownloadContentObserver extends ContentObserver {

		public DownloadContentObserver(Handler handler) {
			super(handler);
		}

		/**
		 * 下载信息有数据改变的時候就會回調此方法
		 */
		@Override
		public void onChange(boolean selfChange) {
			// Runs on every change under the download URI and its descendants, because the
			// observer was registered with notifyForDescendants set to true.
			refreshWarnIcon();
			super.onChange(selfChange);
		}

	}

}
