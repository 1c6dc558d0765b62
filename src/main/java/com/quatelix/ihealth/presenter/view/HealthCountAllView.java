/*
 * Screen contract whose handleData receives the list of HealthCountData entries.
 */
package com.quatelix.ihealth.presenter.view;

import com.quatelix.ihealth.model.rs.HealthCountAllData;

import java.util.List;

public interface HealthCountAllView extends BaseView<List<HealthCountAllData.HealthCountData>> {
}
