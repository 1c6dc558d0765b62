/*
 * Shows the stored user's profile rows and opens the matching edit step when a row is tapped.
 * onResume reads the user row again each time, so edits made in the edit pages show once the user
 * comes back. ROWS and UPDATE_TYPES are parallel arrays. onClick finds the tapped row's position
 * and uses it to choose both the update type and the page.
 */
package com.quatelix.ihealth.device;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.quatelix.ihealth.activitys.rs.MineContainerActivity;
import com.quatelix.ihealth.activitys.rs.UserContainerActivity;
import com.quatelix.ihealth.activitys.rs.UserContainerActivity.UserPageType;
import com.quatelix.ihealth.base.BaseFragment;
import com.quatelix.ihealth.database.UserDataDao;
import com.quatelix.ihealth.model.rs.UserData;
import com.quatelix.ihealth.presenter.BasePresenter;
import com.quatelix.ihealth.utils.AppPreferences;
import com.quatelix.ihealth.utils.ImageLoaderHelper;
import com.quatelix.ihealth.weiget.RsTopBar;
import com.theme.assist.R;

/**
 * The personal data page: the stored user's head picture, nickname, gender, height, weight and
 * birthday, each row opening its edit step in UserContainerActivity ("from_mine"). The values are
 * read again whenever the page comes back.
 */
public class MinePersonalDataFragment extends BaseFragment<BasePresenter<?>> implements RsTopBar.TopBarClickListener {

	@ViewInject(R.id.top_bar_mine_person)
	RsTopBar topBar;
	@ViewInject(R.id.iv_headpic_mine_person)
	ImageView headPicImage;

	/**
	 * Parallel to UPDATE_TYPES: ROWS[i] opens the edit for UPDATE_TYPES[i]. Reordering one array
	 * without the other would open the wrong edit.
	 */
	private static final int[] ROWS = { R.id.iv_headpic_mine_person, R.id.item_username_mine_person,
			R.id.item_gender_mine_person, R.id.item_high_mine_person, R.id.item_weight_mine_person,
			R.id.item_birtday_mine_person };
	private static final String[] UPDATE_TYPES = { "headpic", "nickname", "gender", "height", "weight", "age" };

	@Override
	protected View createView(LayoutInflater inflater) {
		rootView = inflater.inflate(R.layout.fragment_mine_personal_data, null);
		return rootView;
	}

	@Override
	protected void initView() {
	}

	@Override
	protected void initData() {
	}

	@Override
	protected void initListener() {
		topBar.setOnTopBarClickListener(this);
		for (int id : ROWS) {
			rootView.findViewById(id).setOnClickListener(this);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// With no stored row, the rows keep whatever they showed before.
		UserData user = UserDataDao.findById(UserData.class, AppPreferences.getUserId());
		if (user == null) {
			return;
		}
		new ImageLoaderHelper().display(headPicImage, user.pic);
		setValue(R.id.item_username_mine_person, user.username);
		// 0 shows nothing, and 2 shows the second name in mine_gender_names. Any other non-zero
		// value shows the first name.
		setValue(R.id.item_gender_mine_person, user.gender == 0 ? "" : getResources()
				.getStringArray(R.array.mine_gender_names)[user.gender == 2 ? 1 : 0]);
		// A height or weight of 0 counts as not set and shows empty. For example, 170 shows as
		// "170cm".
		setValue(R.id.item_high_mine_person, user.height == 0 ? "" : user.height + "cm");
		setValue(R.id.item_weight_mine_person, user.weight == 0 ? "" : user.weight + "kg");
		String age = user.age == null ? "" : user.age;
		// An 8-character value is shown as a date: "19900115" becomes "1990-01-15". Any other
		// length is shown unchanged.
		setValue(R.id.item_birtday_mine_person, age.length() == 8
				? age.substring(0, 4) + "-" + age.substring(4, 6) + "-" + age.substring(6) : age);
	}

	/**
	 * Each row layout must contain a tv_item_value view.
	 */
	private void setValue(int row, String value) {
		((TextView) rootView.findViewById(row).findViewById(R.id.tv_item_value)).setText(value);
	}

	@Override
	public void onClick(View view) {
		for (int i = 0; i < ROWS.length; i++) {
			if (ROWS[i] != view.getId()) {
				continue;
			}
			Bundle bundle = new Bundle();
			bundle.putString(ARG_PARAM1, "from_mine");
			bundle.putString(ARG_PARAM2, UPDATE_TYPES[i]);
			// Positions 0 and 1 (head picture, nickname) open the name page, 2 to 4 open the
			// gender/height/weight page, and 5 opens the birthday page. For example, the weight
			// row is position 4 and gives USER_SEX_HIGH_WEIGHT_FRAGMENT with "weight".
			UserPageType type = i < 2 ? UserPageType.USER_NAME_FRAGMENT
					: i < 5 ? UserPageType.USER_SEX_HIGH_WEIGHT_FRAGMENT : UserPageType.USER_BIRTHDAY_FRAGMENT;
			UserContainerActivity.startA(bundle, type);
		}
	}

	@Override
	public void onTopBarRightClick(View view) {
	}

	@Override
	public void onTopBarLeftClick(View view) {
		((MineContainerActivity) context).finish();
	}

	/**
	 * The bundle is not used.
	 */
	public static BaseFragment instance(Bundle bundle) {
		return new MinePersonalDataFragment();
	}
}
