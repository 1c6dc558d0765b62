/*
 * Shows the comment list for the app whose id and version are held in static fields of
 * AppDetailsActivity2, with good and poor comment counts above the list. Pages are requested by
 * number: initData and onRefresh ask for page 1 and replace the list, while onLoadMore increments
 * page and appends. Every request ends in stopRefreshing, whether it succeeds, fails or is skipped
 * for lack of network, and a failed or skipped load-more rolls page back. The comment button opens
 * SubmitCommentActivity only for an installed app not yet commented on, and a matching result
 * reloads page 1.
 */
package com.quatelix.ihealth.software;

import android.content.Intent;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.quatelix.ihealth.base.BaseFragment;
import com.quatelix.ihealth.base.JsonResponseCallback;
import com.quatelix.ihealth.model.AppCommentBean;
import com.quatelix.ihealth.refresh.XListView;
import com.quatelix.ihealth.utils.DiscoSoftwareApi;
import com.quatelix.ihealth.utils.FormatUtil;
import com.quatelix.ihealth.utils.ImageLoaderHelper;
import com.quatelix.ihealth.utils.JsonUtil;
import com.quatelix.ihealth.utils.LogUtil;
import com.quatelix.ihealth.utils.NetworkBannerUtil;
import com.quatelix.ihealth.utils.ToastUtil;
import com.quatelix.ihealth.view.CircularImage;
import com.theme.assist.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 应用评论列表
 * 
 */
public class AppCommentFragment extends BaseFragment implements
		XListView.IXListViewListener {
	private XListView commentList;
	private TextView goodCountText;// 好评数量
	private TextView badCountText;// 差评数量
	private LinearLayout goodDescLayout; // 好评描述
	private LinearLayout badDescLayout;// 差评描述
	private ImageView goodIcon;
	private ImageView badIcon;
	private TextView wantCommentText;
	private AppCommentBean commentBean;
	private CommentAdapter adapter;
	private String isComment;// 是否已评论过
	private ImageLoaderHelper commentHelper;
	private static final int REQUEST_CODE = 0x000;
	public static final int RESULT_CODE = 0x000;
	private TextView emptyView;//没有数据时展示的提示
	/**
	 * Shared with the adapter, which wraps this same list, so clear, addAll and
	 * notifyDataSetChanged keep the screen in step; assigning a new list here would leave the
	 * adapter showing the old one.
	 */
	private List<AppCommentBean.AppComment> comments = new ArrayList<AppCommentBean.AppComment>();
	/**
	 * Number of the last page requested, starting at 1; load-more raises it before the request and
	 * failures lower it again.
	 */
	private int page = 1;

	@Override
	protected View createView(LayoutInflater inflater) {
		rootView = inflater.inflate(R.layout.fragment_app_comment, null);
		return rootView;
	}

	@Override
	protected void initView() {
		goodCountText = (TextView) rootView.findViewById(R.id.tv_good_comment_num);
		badCountText = (TextView) rootView.findViewById(R.id.tv_bad_comment_num);
		goodDescLayout = (LinearLayout) rootView.findViewById(R.id.ll_good_comment_desc);
		badDescLayout = (LinearLayout) rootView.findViewById(R.id.ll_bad_comment_desc);
		goodIcon = (ImageView) rootView.findViewById(R.id.iv_good_comment_desc);
		badIcon = (ImageView) rootView.findViewById(R.id.iv_bad_comment_desc);
		wantCommentText = (TextView) rootView.findViewById(R.id.tv_i_want_comment);
		commentList = (XListView) rootView.findViewById(R.id.lv);
		// Pull-to-refresh is turned off, so new pages come only from the load-more footer;
		// onRefresh can still be reached through a direct call.
		commentList.setPullRefreshEnable(false);
	}

	@Override
	protected void initListener() {
		commentList.setXListViewListener(this);
		wantCommentText.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		emptyView  = new TextView(context);
		emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		emptyView.setText(getString(R.string.comment_empty_dialog));
		emptyView.setGravity(Gravity.CENTER);
		emptyView.setVisibility(View.GONE);
		((ViewGroup)commentList.getParent()).addView(emptyView);
		loadComments(String.valueOf(page), true);
	}

	private void loadComments(String pageIndex,boolean isRefresh) {
		if (!NetworkBannerUtil.isNetworkConnected(getActivity())) {
			ToastUtil.showLongToast(getActivity(),
					getString(R.string.no_net));
			// the page that did not come is asked for again by the next load-more
			if (!isRefresh) {
				page--;
			}
			stopRefreshing();
		} else {
			// The id and version are read from static fields of AppDetailsActivity2, so they must
			// be set before this fragment loads. The callback carries isRefresh so the reply knows
			// whether to replace or append.
			DiscoSoftwareApi.getDiscoSoftwareCommentData(AppDetailsActivity2.appid,
					AppDetailsActivity2.appversion, pageIndex,
					new CommentCallback(isRefresh));
		}
	}

	private void onCommentsLoaded(String data,boolean isRefresh) {
		commentBean = JsonUtil.json2Bean(data, AppCommentBean.class);
		// A null bean is handled like a failed request: page is rolled back for load-more and the
		// loading indicators stop.
		if (commentBean != null) {
			showComments(commentBean,isRefresh);
			// showComments has already run, so after a refresh the list is now empty and the
			// placeholder appears. After a load-more, nothing was added and only the toast is
			// shown. Either way load-more is switched off, and only a later refresh turns it back
			// on.
			if (commentBean.list.isEmpty()) {
				commentList.setEmptyView(emptyView);
				if (!isRefresh) {
					ToastUtil.showShortToast(context, "没有更多评论了");
				}
				stopRefreshing();
				commentList.setPullLoadEnable(false);
			}
		} else {
			if (!isRefresh) {
				page--;
			}
			stopRefreshing();
		}
	}

	private void showComments(AppCommentBean mAppCommentBean,boolean isRefresh) {
		goodCountText.setText(String
				.format(rsActivity.getString(R.string.app_detail_comment_num),
						FormatUtil.formatNum(mAppCommentBean.good_evaluation)));
		badCountText.setText(String
				.format(rsActivity.getString(R.string.app_detail_comment_num),
						FormatUtil.formatNum(mAppCommentBean.poor_evaluation)));
		// "1" blocks the comment button in onClick, so this must be kept current on every load.
		isComment = mAppCommentBean.iscomment;
		Log.i("info", "--------mAppCommentBean-" + mAppCommentBean);
		if (isRefresh) {
			comments.clear();
		}
		comments.addAll(mAppCommentBean.list);
		// The check uses the total number of rows held, not the page size. A refresh returning 7
		// rows turns load-more off. Pages of 10 and then 3 rows give 13, so it stays on until an
		// empty page switches it off.
		if (comments.size() < 10 ) {
			commentList. setPullLoadEnable (false );
		} else {
			commentList.setPullLoadEnable(true);  
		}
		// The adapter is created once, over the shared list; later loads only notify it.
		if (adapter == null) {
			adapter = new CommentAdapter(comments);
			commentList.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
		stopRefreshing();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_i_want_comment:// 我要评论
			if (!NetworkBannerUtil.isNetworkConnected(context)) {
				ToastUtil.showLongToast(getActivity(),
						getString(R.string.error_comment_tag));
				return;
			}

			// Commenting is allowed only when InstalledAppDao has a record for the package name
			// held in AppDetailsActivity2.packagename.
			if (InstalledAppDao.findByPkg(AppDetailsActivity2.packagename) == null) {
				ToastUtil.showShortToast(context, "请安装该应用后再评论");
				return;
			}

			if ("1".equals(isComment)) {
				ToastUtil.showShortToast(context, "此版本您已经评论过，请不要重复评论");
				return;
			}
			startActivityForResult(new Intent(context, SubmitCommentActivity.class), REQUEST_CODE);
			break;

		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both codes must match; on a match the first page is fetched again and replaces the list,
		// so the new comment and the updated counts and isComment flag are shown.
		if (requestCode == REQUEST_CODE && resultCode == RESULT_CODE) {
			LogUtil.d("评论成功...");
			//评论成功后重新刷新
			loadComments(String.valueOf(1), true);
		}
	}

	class CommentViewHolder {
		ImageView goodBadIcon; // 好评或差评图标
		CircularImage avatar;
		TextView nameText;
		TextView extraText;
		TextView timeText;
		TextView contentText; // 评论内容
	}

	class CommentAdapter extends BaseListAdapter<AppCommentBean.AppComment> {
		public CommentAdapter(List<AppCommentBean.AppComment> list) {
			super(list);
			commentHelper = new ImageLoaderHelper();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			CommentViewHolder mHolder;
			// A new row is inflated and its children looked up only once; a recycled row brings
			// its holder back through the tag.
			if (convertView == null) {
				convertView = View.inflate(context, R.layout.lv_app_comment_item,
						null);
				mHolder = new CommentViewHolder();

				mHolder.nameText = (TextView) convertView.findViewById(R.id.tv_item_name);
				mHolder.timeText = (TextView) convertView.findViewById(R.id.tv_item_time);
				mHolder.contentText = (TextView) convertView.findViewById(R.id.tv_item_content);
				mHolder.goodBadIcon = (ImageView) convertView.findViewById(R.id.iv_item_good_bad);
				convertView.setTag(mHolder);
			} else {
				mHolder = (CommentViewHolder) convertView.getTag();
			}
			// Rows come from the shared comments list through getItem, so position must be below
			// its size.
			AppCommentBean.AppComment mAppComment = getItem(position);
			mHolder.contentText.setText(mAppComment.content);
			mHolder.nameText.setText(mAppComment.comment_username);
			mHolder.timeText.setText(mAppComment.comment_time);
			if ("1".equals(mAppComment.ishigh)) {
				mHolder.goodBadIcon
						.setImageResource(R.drawable.ic_launcher);
			} else {
				mHolder.goodBadIcon
						.setImageResource(R.drawable.ic_launcher);
			}
			return convertView;
		}
	}

	/**
	 * Serves items straight from the list it was given, with no copy, and uses the position as the
	 * item id.
	 */
	public abstract class BaseListAdapter<T> extends BaseAdapter {
		public List<T> list;

		public BaseListAdapter(List<T> list) {
			this.list = list;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public T getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public abstract View getView(int position, View convertView,
				ViewGroup parent);
	}

	/**
	 * Carries the isRefresh flag from the request to the reply, since pages may be requested in
	 * either mode.
	 */
	class CommentCallback extends JsonResponseCallback {

		private boolean isRefresh;
		
		public CommentCallback(boolean isRefresh){
			this.isRefresh = isRefresh;
		}
		
		@Override
		public void onSuccess(String response) {
			LogUtil.d("dev 评论 : " + response);
			onCommentsLoaded(response,isRefresh);
		}

		@Override
		public void onFailure(HttpException error, String msg) {
			error.printStackTrace();
			LogUtil.d(" >>>>> 请求失败 " + msg);
			// A failed load-more gives back its page number so the next load-more asks for the
			// same page; a refresh needs no rollback.
			if (!isRefresh) {
				page--;
			}
			stopRefreshing();
		}

	}

	/**
	 * Ends both the header and the footer animation, whichever one was running, and stamps the
	 * current time as the last refresh time.
	 */
	private void stopRefreshing() {
		commentList.stopRefresh();
		commentList.stopLoadMore();
		commentList.setRefreshTime(new Date().toLocaleString());
	}

	@Override
	public void onRefresh() {
		// Resetting to 1 keeps a later load-more asking for page 2.
		page = 1;
		loadComments(String.valueOf(page), true);
	}

	@Override
	public void onLoadMore() {
		page++;
		loadComments(String.valueOf(page), false);
	}

}
