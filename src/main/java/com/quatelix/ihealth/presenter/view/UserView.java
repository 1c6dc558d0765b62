/*
 * Screen contract that receives a UserData object through handleData.
 */
package com.quatelix.ihealth.presenter.view;

import com.quatelix.ihealth.model.rs.UserData;

public interface UserView extends BaseView<UserData> {
}
