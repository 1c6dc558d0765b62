/*
 * Opens the slide tapped in a category header. The click position indexes slidelist of the header
 * data this listener was built with, so it follows the order in which the images were given to
 * RollHeaderView. Software slides open an app detail screen from content_url. Every other slide
 * opens the news detail with the slide's newid, its link and the category type.
 */
package com.quatelix.ihealth.agreement;

import com.quatelix.ihealth.activitys.DiscoNewsDetailActivity;
import com.quatelix.ihealth.model.DiscoHeadData;
import com.quatelix.ihealth.software.AppDetailsActivity2;
import com.quatelix.ihealth.weiget.RollHeaderView;

class SlideClickListener implements RollHeaderView.HeaderClickListener {
    final BaseDiscoFragment mFragment;
    private final DiscoHeadData mSlideData;

    SlideClickListener(BaseDiscoFragment baseDiscoFragment, DiscoHeadData headData) {
        mFragment = baseDiscoFragment;
        mSlideData = headData;
    }

    @Override
    public void HeaderViewClick(int location) {
        if (!BaseDiscoFragment.SOFRWARE.equals(mFragment.mTypeId)) {
            DiscoNewsDetailActivity.startA(mSlideData.slidelist.get(location).newid,
                    mSlideData.slidelist.get(location).content_url, mFragment.mTypeId);
        } else {
            AppDetailsActivity2.startA(mSlideData.slidelist.get(location).content_url);
        }
    }
}
