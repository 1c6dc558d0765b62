/*
 * Shows one value passed in through the fragment arguments and closes the hosting
 * MineContainerActivity when the top bar's left button is tapped. The value is read under
 * ARG_PARAM1 in onCreate and put into the score text when the base class runs initData. instance
 * is the way to create the fragment, because it attaches the given bundle as the arguments.
 */
package com.quatelix.ihealth.device;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.quatelix.ihealth.base.BaseFragment;
import com.quatelix.ihealth.presenter.LatestRankPresenter;
import com.quatelix.ihealth.weiget.RsTopBar;
import com.theme.assist.R;

public class IntegralDescFragment extends BaseFragment<LatestRankPresenter> {

	@ViewInject(R.id.top_bar_integral_desc_mine)
	RsTopBar topBar;
	@ViewInject(R.id.tv_current_score_integral_desc)
	TextView scoreText;

	private String param;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			// Without arguments, param stays null, and the score text is set to null in initData.
			param = getArguments().getString(ARG_PARAM1);
		}
	}

	@Override
	protected View createView(LayoutInflater inflater) {
		rootView = inflater.inflate(R.layout.fragment_mine_integral_desc, null);
		return rootView;
	}

	@Override
	protected void initView() {
	}

	@Override
	protected void initData() {
		scoreText.setText(param);
	}

	@Override
	protected void initListener() {
		topBar.setOnTopBarClickListener(new IntegralDescTopBarListener(this));

	}

	public static BaseFragment instance(Bundle bundle) {
		IntegralDescFragment fragment = new IntegralDescFragment();
		fragment.setArguments(bundle);
		return fragment;
	}
}
