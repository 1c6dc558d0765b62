package com.quatelix.ihealth.device;

import com.quatelix.ihealth.activitys.rs.HealthContainerActivity;
import com.quatelix.ihealth.base.BaseFragment;
import com.quatelix.ihealth.presenter.HealthReportPresenter;
import com.quatelix.ihealth.presenter.view.HealthReportView;

/**
 * 健康界面 fragment 的基类
 */
public abstract class BaseHealthFragment extends BaseFragment<HealthReportPresenter> implements HealthContainerActivity.HealthFragmentCallback, HealthReportView {
}
