package com.quatelix.ihealth.device;

import android.view.View;

import com.quatelix.ihealth.base.BaseFragment;
import com.quatelix.ihealth.presenter.LoginPresenter;
import com.quatelix.ihealth.presenter.view.UserEnterView;

/**
 * Base of the login, register and profile-step pages. mFromWhereType is where the page was opened
 * from ("from_register", "from_mine", "find_pwd"), mUpdateType the profile field it edits.
 */
public abstract class AbstractUserFragment extends BaseFragment<LoginPresenter> implements UserEnterView {

    protected String mFromWhereType;
    protected String mUpdateType;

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
