package com.quatelix.ihealth.device;

import android.view.View;

import com.quatelix.ihealth.base.BaseFragment;
import com.quatelix.ihealth.presenter.LoginPresenter;
import com.quatelix.ihealth.presenter.view.UserEnterView;

public abstract class AbstractUserFragment extends BaseFragment<LoginPresenter> implements UserEnterView {

    public void finish() {
        rsActivity.finish();
    }

    /**
     * The root view's visibility follows menu visibility. Before the view exists, only the flag is
     * passed to the superclass.
     */
    @Override public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        if (getView() != null) {
            getView().setVisibility(menuVisible ? View.VISIBLE : View.GONE);
        }
    }
}
