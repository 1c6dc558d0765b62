/*
 * Shows the user from UserInfoPresenter and sends each tap on an entry to its page. initData
 * registers a receiver on the application context and then asks the presenter for the server data,
 * and onDestroy removes the receiver again. The presenter answers through handleData, and later
 * changes arrive as broadcasts that update single views. The score field holds the last points
 * shown and is what the points page receives. Every entry except step goal and collection sends a
 * guest to the login page.
 */
package com.quatelix.ihealth.device;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.quatelix.ihealth.activitys.MyCollectionActivity2;
import com.quatelix.ihealth.activitys.FeedBackActivity;
import com.quatelix.ihealth.activitys.SettingTargetActivity;
import com.quatelix.ihealth.activitys.rs.MineContainerActivity;
import com.quatelix.ihealth.activitys.rs.MineContainerActivity.MinePageType;
import com.quatelix.ihealth.activitys.rs.MineDevContainerActivity;
import com.quatelix.ihealth.base.BaseFragment;
import com.quatelix.ihealth.database.UserDataDao;
import com.quatelix.ihealth.model.rs.UserData;
import com.quatelix.ihealth.presenter.UserInfoPresenter;
import com.quatelix.ihealth.presenter.view.UserView;
import com.quatelix.ihealth.utils.AppContext;
import com.quatelix.ihealth.utils.AppPreferences;
import com.quatelix.ihealth.utils.ImageLoaderHelper;
import com.theme.assist.R;

/**
 * The mine tab: the user (name, id, points, head picture) from UserInfoPresenter, kept current by
 * its three update broadcasts, and the entries to the personal data, step goal, my devices,
 * ranking, points, collection, feedback and settings pages.
 */
public class MainMineFragment extends BaseFragment<UserInfoPresenter> implements UserView {

	@ViewInject(R.id.iv_headpic_main_mine)
	ImageView headPicImage;
	@ViewInject(R.id.tv_username_main_mine)
	TextView userNameText;
	@ViewInject(R.id.tv_userid_main_mine)
	TextView userIdText;
	@ViewInject(R.id.tv_integral_main_mine)
	TextView integralText;

	/**
	 * Every id here gets this fragment as its click listener, and onClick tells them apart.
	 */
	private static final int[] ENTRIES = { R.id.rl_user_info_main_mine, R.id.item_main_mine_sport_target,
			R.id.item_main_mine_device, R.id.item_main_mine_rank, R.id.item_main_mine_integral_desc,
			R.id.item_main_mine_collection, R.id.item_user_suggestion, R.id.item_user_setting };

	private final ImageLoaderHelper imageLoader = new ImageLoaderHelper();
	/**
	 * The points last shown, passed to the points page. It is null until showScore has run.
	 */
	private String score;

	private final BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context ctx, Intent intent) {
			String action = intent.getAction();
			if (UserInfoPresenter.UPDATE_USERNAME_REVICE_ACTION.equals(action)) {
				userNameText.setText(intent.getStringExtra(UserInfoPresenter.USERNAME));
			} else if (UserInfoPresenter.UPDATE_SCORE_REVICE_ACTION.equals(action)) {
				// A missing extra shows as "0", through showScore.
				showScore(intent.getStringExtra(UserInfoPresenter.USER_MINE));
			} else if (UserInfoPresenter.UPDATE_USER_HEAD_IMAGE_REVICE_ACTION.equals(action)) {
				// The broadcast carries no picture, so the head picture is read again from the
				// stored user row.
				UserData user = UserDataDao.findById(UserData.class, AppPreferences.getUserId());
				if (user != null) {
					imageLoader.display(headPicImage, user.pic);
				}
			}
		}
	};

	@Override
	protected View createView(LayoutInflater inflater) {
		rootView = inflater.inflate(R.layout.fragment_main_mine, null);
		return rootView;
	}

	@Override
	protected void initView() {
	}

	@Override
	protected void initData() {
		IntentFilter filter = new IntentFilter(UserInfoPresenter.UPDATE_USERNAME_REVICE_ACTION);
		filter.addAction(UserInfoPresenter.UPDATE_SCORE_REVICE_ACTION);
		filter.addAction(UserInfoPresenter.UPDATE_USER_HEAD_IMAGE_REVICE_ACTION);
		// Registered on the application context, which outlives the fragment. That is why
		// onDestroy must unregister it.
		AppContext.getContext().registerReceiver(receiver, filter);
		presenter = new UserInfoPresenter(context, this);
		// The result arrives later through handleData. Until then the layout's own texts stay on
		// screen.
		presenter.getDataFromServer();
	}

	@Override
	protected void initListener() {
		for (int id : ENTRIES) {
			rootView.findViewById(id).setOnClickListener(this);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		presenter.onResume();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		AppContext.getContext().unregisterReceiver(receiver);
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		// Step goal and collection open for anyone. Every entry tested after the login check needs
		// a logged-in user.
		if (id == R.id.item_main_mine_sport_target) {
			startActivity(new Intent(context, SettingTargetActivity.class));
		} else if (id == R.id.item_main_mine_collection) {
			startActivity(new Intent(context, MyCollectionActivity2.class));
		} else if (!AppPreferences.getIsLogin()) {
			// The other entries belong to a registered user.
			gotoLogin();
		} else if (id == R.id.rl_user_info_main_mine) {
			MineContainerActivity.startA(null, MinePageType.MINE_PERSONAL_DATA_FRAGMENT);
		} else if (id == R.id.item_main_mine_device) {
			Bundle bundle = new Bundle();
			// ARG_PARAM3 tells the device page that it was opened from this tab.
			bundle.putString(ARG_PARAM3, "type_from_main_mine");
			MineDevContainerActivity.startA(bundle, MineDevContainerActivity.MineDevPageType.MINE_MY_DIVECE_FRAGMENT);
		} else if (id == R.id.item_main_mine_rank) {
			MineContainerActivity.startA(null, MinePageType.MINE_LATEST_RANK_FRAMENT);
		} else if (id == R.id.item_main_mine_integral_desc) {
			Bundle bundle = new Bundle();
			// Passes null if showScore has never run.
			bundle.putString(ARG_PARAM1, score);
			MineContainerActivity.startA(bundle, MinePageType.MINE_INTEGRAL_DESC_FRAGMENT);
		} else if (id == R.id.item_user_suggestion) {
			startActivity(new Intent(context, FeedBackActivity.class));
		} else if (id == R.id.item_user_setting) {
			MineContainerActivity.startA(null, MinePageType.MINE_SETTING_FRAGMENT);
		}
	}

	private void showScore(String integral) {
		// A null value becomes "0" and is kept in score. For example, "120" is formatted into
		// mine_integral_value.
		score = integral == null ? "0" : integral;
		integralText.setText(String.format(AppContext.getString(R.string.mine_integral_value), score));
	}

	@Override
	public void showProgress() {
		showRsProgress();
	}

	@Override
	public void hideProgress() {
		dismissRsProgress();
	}

	/** A null user (no stored row) leaves the guest's texts. */
	@Override
	public void handleData(UserData user) {
		if (user == null) {
			return;
		}
		userNameText.setText(user.username);
		userIdText.setText(String.format(AppContext.getString(R.string.mine_userid_value), user.userid));
		// Also stores the points in score for the points page.
		showScore(user.integral);
		imageLoader.display(headPicImage, user.pic);
	}
}
