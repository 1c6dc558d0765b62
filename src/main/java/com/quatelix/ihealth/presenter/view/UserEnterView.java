/*
 * Receives UserData through handleData and adds enterNextActivity for moving on.
 */
package com.quatelix.ihealth.presenter.view;

import com.quatelix.ihealth.model.rs.UserData;

/**
 * A screen that moves on once the user is signed in.
 */
public interface UserEnterView extends BaseView<UserData> {

    void enterNextActivity();
}
