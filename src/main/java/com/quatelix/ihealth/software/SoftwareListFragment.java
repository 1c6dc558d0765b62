/*
 * Lists apps from the server for a keyword, loading further pages through the list's load-more
 * action and showing each row through SoftwareAdapter. Every request carries a
 * SoftwareDataCallback, which either parses the JSON into the list or rolls the page back. Loaded
 * items build up in appList until a refresh clears it. The adapter watches download changes only
 * while the fragment is resumed.
 */
package com.quatelix.ihealth.software;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.quatelix.ihealth.agreement.BaseDiscoFragment;
import com.quatelix.ihealth.base.BaseFragment;
import com.quatelix.ihealth.base.JsonResponseCallback;
import com.quatelix.ihealth.model.AppListBean;
import com.quatelix.ihealth.utils.AppContext;
import com.quatelix.ihealth.utils.DensityUtil;
import com.quatelix.ihealth.utils.DiscoSoftwareApi;
import com.quatelix.ihealth.utils.JsonUtil;
import com.theme.assist.R;

import java.util.ArrayList;
import java.util.List;

public class SoftwareListFragment extends BaseDiscoFragment {
	
	private static final int TOTAL_SIZE = 50;
	private List<AppListBean.AppInfo> appList = null;
	private SoftwareAdapter adapter;
	private TextView noMoreView;// 已加上的“没有更多数据”footer

	public static BaseFragment instance(String typeId, String keyword) {
		SoftwareListFragment fragment = new SoftwareListFragment();
		Bundle args = new Bundle();
		args.putString(ARG_PARAM1, typeId);
		args.putString(ARG_PARAM2, keyword);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	protected void initData() {
		appList = new ArrayList<AppListBean.AppInfo>();
		// Built in code and added as a sibling of the list; it stays hidden until a request
		// returns nothing or fails, and tapping it retries.
		mEmptyView = new TextView(context);
		mEmptyView.setId(R.id.tv_empty);
		mEmptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		mEmptyView.setText(AppContext.getString(R.string.disco_software_nonetdata));
		mEmptyView.setGravity(Gravity.CENTER);
		mEmptyView.setVisibility(View.GONE);
		((ViewGroup) mListView.getParent()).addView(mEmptyView);
		
		mListView.setDivider(null);
		mListView.setPullRefreshEnable(false);
		// The base setup runs only when there is no keyword, so keyword searches skip it.
		if (TextUtils.isEmpty(mKeyword)) {
			super.initData();
		}
		getServerSoftwareData(mKeyword, String.valueOf(pageIndex), true);
	
	}

	@Override
	protected void initListener() {
		super.initListener();
		mEmptyView.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_empty:// 数据为空的时候
			// Retries the current page as a refresh, so any earlier results are replaced.
			getServerSoftwareData(mKeyword, String.valueOf(pageIndex), true);
			break;

		default:
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (adapter != null) {
			// Observation pairs with stopObser in onPause, and the redraw picks up download
			// progress made while the fragment was paused.
			adapter.startObser();
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if (adapter != null) {
			adapter.stopObser();
		}
	}

	/**
	 * 外部调用刷新数据的方法
	 */
	public void setKeyword(String keyword, boolean refresh) {
		mKeyword = keyword;
		pageIndex = 1;
		getServerSoftwareData(mKeyword, String.valueOf(1), refresh);
	}

	public void getServerSoftwareData(String keywords, final String page, final boolean refresh) {
		// The request always uses the mKeyword field; every caller shown passes that same field as
		// keywords.
		DiscoSoftwareApi.getDiscoSoftwareData(mKeyword, page, new SoftwareDataCallback(refresh));
	}

	

	/**
	 * 解析json数据
	 */
	protected void parseNewsData(String json, boolean refresh) {
		AppListBean appListBean = JsonUtil.json2Bean(json, AppListBean.class);
		if (appListBean != null) {
			updateList(appListBean, refresh);
		}
	}

	/**
	 * 刷新列表的方法
	 */
	private void updateList(AppListBean appListBean, boolean refresh) {
		if (appListBean.list != null) {
			// A page with fewer than 10 items is treated as the last one, so load-more is turned
			// off.
			if (appListBean.list.size() < 10)
				mListView.setPullLoadEnable(false);
			else
				mListView.setPullLoadEnable(true);
			if (refresh) {
				appList.clear();
			}
			appList.addAll(appListBean.list);
			if (appList.isEmpty()) {
				mEmptyView.setText(String.format(AppContext.getString(R.string.disco_software_nodata), mKeyword));
				mListView.setEmptyView(mEmptyView);
			}
			// 到达最大长度，无更新数据
			if (appList.size() >= TOTAL_SIZE) {
				// For example, with full pages of 10 the fifth page brings the list to 50 and adds
				// the footer. The previous footer is removed first, so only one is shown.
				mListView.setPullLoadEnable(false);
				AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(AppContext.getContext(), 60.0f));
				TextView textView = new TextView(AppContext.getContext());
				textView.setLayoutParams(layoutParams);
				textView.setGravity(Gravity.CENTER); 
				textView.setText("没有更多数据啦!");
				mListView.removeFooterView(noMoreView);// 之前刷新时加的那个
				noMoreView = textView;
				mListView.addFooterView(textView);
			}
			// The adapter is created once, on the first successful response, and observes from
			// then on; later responses only redraw it.
			if (adapter == null) {
				adapter = new SoftwareAdapter(mListView, appList);
				mListView.setAdapter(adapter);
				adapter.startObser();
			} else {
				adapter.notifyDataSetChanged();
			}
		}
		// Called even when the list field is null, so the loading indicator always stops.
		stopLoad();
	}

	@Override
	public void onLoadMore() {
		pageIndex++;
		getServerSoftwareData(mKeyword, String.valueOf(pageIndex), false);
	}
	
	private class SoftwareAdapter extends DiscoSoftwareAdapter {

		public SoftwareAdapter(ListView lv, List<AppListBean.AppInfo> list) {
			super(lv, list, ShowType.NOAML);
		}

	}
	
	class SoftwareDataCallback extends JsonResponseCallback {
		
		private boolean refresh;

		public SoftwareDataCallback(boolean refresh) {
			this.refresh = refresh;
		}

		@Override
		public void onSuccess(String str) {
			parseNewsData(str, refresh);
		}

		@Override
		public void onFailure(HttpException error, String msg) {
			// For example, a failed load-more of page 3 sets pageIndex back to 2, so the next
			// onLoadMore asks for page 3 again.
			if (!refresh) {
				pageIndex--;// 没取到的这一页，下次加载更多时再取
			}
			mListView.setEmptyView(mEmptyView);
			stopLoad();
		}
		
	}
}
