/*
 * Screen contract whose handleData receives one MineLatestRankData object.
 */
package com.quatelix.ihealth.presenter.view;

import com.quatelix.ihealth.model.rs.MineLatestRankData;

public interface HealthDataView extends BaseView<MineLatestRankData> {
}
