/*
 * Opens a tapped health ad as a news detail. The click position indexes the slide list given at
 * construction, whose elements are cast to DiscoHeadData.Slide. It passes the fixed string
 * "type_from_health_ad" where a category type id is passed elsewhere.
 */
package com.quatelix.ihealth.device;

import com.quatelix.ihealth.activitys.DiscoNewsDetailActivity;
import com.quatelix.ihealth.model.DiscoHeadData;
import com.quatelix.ihealth.weiget.RollHeaderView;

import java.util.List;

class HealthAdClickListener implements RollHeaderView.HeaderClickListener {
    final MainHealthFragment mFragment;
    private final List mItems;

    HealthAdClickListener(MainHealthFragment mainHealthFragment, List items) {
        mFragment = mainHealthFragment;
        mItems = items;
    }

    @Override
    public void HeaderViewClick(int position) {
        DiscoNewsDetailActivity.startA(((DiscoHeadData.Slide) mItems.get(position)).newid,
                ((DiscoHeadData.Slide) mItems.get(position)).content_url, "type_from_health_ad");
    }
}
