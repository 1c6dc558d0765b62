package com.quatelix.ihealth.device;

import com.quatelix.ihealth.base.BaseFragment;
import com.quatelix.ihealth.presenter.LoginPresenter;

/**
 * Base of the mine pages that send account requests through LoginPresenter (the password change).
 */
public abstract class BaseMineFragment extends BaseFragment<LoginPresenter> {
}
