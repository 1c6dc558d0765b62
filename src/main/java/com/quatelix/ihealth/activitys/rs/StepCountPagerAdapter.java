/*
 * Builds the four step count pages for StepCountActivity2 by position: week, month and year period
 * fragments, then an all-time fragment. A page is built only when no fragment for its position
 * already exists.
 */
package com.quatelix.ihealth.activitys.rs;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.quatelix.ihealth.device.StepCountAllFragment;
import com.quatelix.ihealth.device.StepCountBaseFragment;
import com.quatelix.ihealth.device.StepCountPeriodFragment;

class StepCountPagerAdapter extends FragmentPagerAdapter {

    final StepCountActivity2 activity;

    StepCountPagerAdapter(StepCountActivity2 activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // This count must equal the number of cases in getItem.
        return 4;
    }

    @Override
    public Fragment getItem(int position) {
        StepCountBaseFragment fragment = null;
        // Positions 0 week, 1 mon, 2 year and 3 all match changeFragment in StepCountActivity2;
        // any other position returns null.
        switch (position) {
            case 0:
                fragment = StepCountPeriodFragment.instance("week");
                break;
            case 1:
                fragment = StepCountPeriodFragment.instance("mon");
                break;
            case 2:
                fragment = StepCountPeriodFragment.instance("year");
                break;
            case 3:
                fragment = StepCountAllFragment.instance("all");
                break;
            default:
                break;
        }
        return fragment;
    }
}
