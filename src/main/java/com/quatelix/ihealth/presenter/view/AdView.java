/*
 * Narrows BaseView to a list of MainHealth items and adds a second data callback, separate from
 * handleData, for the DiscoHeadData slides.
 */
package com.quatelix.ihealth.presenter.view;

import com.quatelix.ihealth.model.DiscoHeadData;
import com.quatelix.ihealth.model.rs.MainHealthData;

import java.util.List;

/**
 * The health tab: indicators through handleData, the ad slides through handleAdData.
 */
public interface AdView extends BaseView<List<MainHealthData.MainHealth>> {

    void handleAdData(List<DiscoHeadData.Slide> slides);
}
