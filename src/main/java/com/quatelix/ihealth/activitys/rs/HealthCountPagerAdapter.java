/*
 * Supplies the four statistic pages of HealthCountActivity. The pages are week, month and year
 * period fragments plus an all-time fragment, each built for the activity's current healthType.
 * FragmentPagerAdapter calls getItem only when no fragment for that position already exists.
 */
package com.quatelix.ihealth.activitys.rs;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.quatelix.ihealth.device.HealthCountAllFragment;
import com.quatelix.ihealth.device.HealthCountFragment;
import com.quatelix.ihealth.device.HealthCountPeriodFragment;

class HealthCountPagerAdapter extends FragmentPagerAdapter {

    final HealthCountActivity activity;

    HealthCountPagerAdapter(HealthCountActivity activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // This count must equal the number of cases in getItem, where positions 0 to 3 map to
        // week, mon, year and all.
        return 4;
    }

    @Override
    public Fragment getItem(int position) {
        HealthCountFragment fragment = null;
        // healthType is read only when a page is first built, because existing fragments are
        // reused without calling getItem again. Any position outside 0 to 3 returns null.
        switch (position){
            case 0:
                fragment = HealthCountPeriodFragment.instance("week",activity.healthType);
                break;
            case 1:
                fragment = HealthCountPeriodFragment.instance("mon",activity.healthType);
                break;
            case 2:
                fragment = HealthCountPeriodFragment.instance("year",activity.healthType);
                break;
            case 3:
                fragment = HealthCountAllFragment.instance("all",activity.healthType);
                break;
            default:
                break;
        }
        return fragment;
    }
}
