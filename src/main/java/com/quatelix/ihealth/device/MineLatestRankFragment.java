/*
 * Shows the user's latest step ranking and a list of other users' ranks. initData creates a
 * LatestRankPresenter and asks it for server data. The presenter answers through the
 * HealthDataView methods, toggling progress and handing the data to handleData. handleData fills
 * the user's own rank, date and steps, then sets a new RankListAdapter whose RankItemHolder rows
 * style the top three positions and load avatars. Pull-to-refresh and load-more are off, so data
 * is fetched only when initData runs.
 */
package com.quatelix.ihealth.device;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.quatelix.ihealth.base.BaseFragment;
import com.quatelix.ihealth.base.BaseListAdapter;
import com.quatelix.ihealth.base.ItemViewHolder;
import com.quatelix.ihealth.model.rs.MineLatestRankData;
import com.quatelix.ihealth.model.rs.MineLatestRankData.MineOtherRankData;
import com.quatelix.ihealth.presenter.LatestRankPresenter;
import com.quatelix.ihealth.presenter.view.HealthDataView;
import com.quatelix.ihealth.refresh.XListView;
import com.quatelix.ihealth.utils.AppContext;
import com.quatelix.ihealth.utils.ImageLoaderHelper;
import com.quatelix.ihealth.utils.LogUtil;
import com.quatelix.ihealth.weiget.RsRoundedImageView;
import com.quatelix.ihealth.weiget.RsTopBar;
import com.theme.assist.R;

import java.util.List;

public class MineLatestRankFragment extends BaseFragment<LatestRankPresenter> implements HealthDataView{

	/**
	 * Fields marked ViewInject are filled by xUtils injection and stay null until it has run on
	 * the inflated view.
	 */
	@ViewInject(R.id.lv_latest_rank_mine)
	XListView listView;
	
	private View emptyView ;
	
	@ViewInject(R.id.top_bar_latest_rank_mine)
	RsTopBar topBar ;
	@ViewInject(R.id.tv_self_rank_mine_latest_rank)
	TextView rankText;
	@ViewInject(R.id.tv_self_time_mine_latest_rank)
	TextView timeText;
	@ViewInject(R.id.tv_self_step_mine_latest_rank)	
	TextView stepsText ;
	
	@Override
	protected View createView(LayoutInflater inflater) {
		rootView = inflater.inflate(R.layout.fragment_mine_latest_rank, null);
		return rootView;
	}

	@Override
	protected void initView() {
		// With both pull gestures disabled, the user cannot trigger a reload from the list.
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(false);
		
		
		LogUtil.d(" mListView.getHeaderViewsCount()  :" +  listView.getHeaderViewsCount());
	}

	@Override
	protected void initData() {
		presenter = new LatestRankPresenter(context, this);
		presenter.getDataFromSever();
	}

	@Override
	protected void initListener() {
		topBar.setOnTopBarClickListener(new RankTopBarListener(this) );
	}
	

	public static BaseFragment instance(Bundle bundle) {
		// The bundle is not used and no arguments are set on the new fragment.
		return new MineLatestRankFragment();
	}


	@Override
	public void showProgress() {
		showRsProgress();
	}


	@Override
	public void hideProgress() {
		dismissRsProgress();
	}

	@Override
	public void handleData(MineLatestRankData rankData) {
		showRankInfo (rankData);
		showRankList(rankData.list);
	}
	
	private void showRankInfo(MineLatestRankData rankData ){
		rankText.setText(rankData.mranking);
		timeText.setText(rankData.mdate);
		stepsText.setText(rankData.msteps);
	}
	
	private void showRankList(List<MineOtherRankData> list ){
		// A new adapter is built for every delivery, replacing the previous one instead of
		// updating it.
		listView.setAdapter(new RankListAdapter(listView , list) );
	}
	
	public static class RankListAdapter extends BaseListAdapter<MineOtherRankData> {

		public RankListAdapter(ListView listView, List<MineOtherRankData> listData) {
			super(listView, listData);
		}

		@Override
		public ItemViewHolder<MineOtherRankData> getHolder() {
			// Each holder receives the adapter's mImageLoaderUtil for loading avatars.
			return new RankItemHolder (mImageLoaderUtil);
		}

		/**
		 * Row taps do nothing.
		 */
		@Override
		public void onItemClickInner(int position) {
			
		}
		
	}
	
	public static class RankItemHolder extends ItemViewHolder<MineOtherRankData>{
		
		@ViewInject(R.id.iv_headpic_mine_latest_rank)
		RsRoundedImageView avatarView;
		@ViewInject(R.id.rl_item_rank_mine_latest_rank)
		RelativeLayout rankLayout;
		@ViewInject(R.id.tv_item_rank_mine_latest_rank)
		TextView rankNumText ;
		@ViewInject(R.id.tv_item_username_mine_latest_rank)
		TextView nameText;
		@ViewInject(R.id.tv_item_userrank_mine_latest_rank)
		TextView stepsText;

		private ImageLoaderHelper imageLoader;

		public RankItemHolder(ImageLoaderHelper imageLoader) {
			this.imageLoader = imageLoader;
		}

		@Override
		public View initView() {
			// Inflated with the application context and no parent, then injected so the annotated
			// fields point at this row's views.
			View contentView = View.inflate(AppContext.getContext(),  R.layout.item_lv_mine_latest_rank, null);
			ViewUtils.inject(this,contentView);
			return contentView;
		}

		@Override
		public void refreshView() {
			MineOtherRankData rank = getT();
			
			LogUtil.d( " position : " + position + "   getpositon: " + getPositon() );
			// Positions 0, 1 and 2 get their own backgrounds with white rank text; every later row
			// uses the fourth background and grey #898989 text, so the row at position 3 looks
			// like all rows after it.
			if(position == 0){
				rankLayout.setBackgroundResource(R.drawable.pm_03_04box_no1_bj);
				rankNumText.setTextColor(Color.WHITE);
			}else if(position == 1){
				rankLayout.setBackgroundResource(R.drawable.pm_03_04box_no2_bj);
				rankNumText.setTextColor(Color.WHITE);
			}else if(position == 2){
				rankLayout.setBackgroundResource(R.drawable.pm_03_04box_no3_bj);
				rankNumText.setTextColor(Color.WHITE);
			}else{
				rankLayout.setBackgroundResource(R.drawable.pm_03_04box_no4_bj);
				rankNumText.setTextColor(Color.parseColor("#898989"));
			}
			rankNumText.setText(rank.uranking);
			nameText.setText(rank.unickname);
			// usteps is placed between the fixed prefix and suffix, so 8000 gives "昨日运动 8000 步".
			stepsText.setText( "昨日运动 "  + rank.usteps + " 步" );
			//加载头像
			if (TextUtils.isEmpty(rank.uavatar)) {
				// A null or empty avatar URL shows the default head image and skips the loader.
				avatarView.setImageResource(R.drawable.wd_06_01_icon_toxiang);
			} else {
				imageLoader.display(avatarView,rank.uavatar);
			}
		}
		
	}
	
}
