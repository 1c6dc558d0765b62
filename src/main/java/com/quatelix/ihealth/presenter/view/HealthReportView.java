/*
 * Screen contract whose handleData receives one HealthReportData object.
 */
package com.quatelix.ihealth.presenter.view;

import com.quatelix.ihealth.model.rs.HealthReportAllData;

public interface HealthReportView extends BaseView<HealthReportAllData.HealthReportData> {
}
