/*
 * Provides the two pages of MainLoginActivity's pager: the login page at position 0 and
 * registration at position 1. Each page is built only when FragmentPagerAdapter finds no existing
 * fragment for that position.
 */
package com.quatelix.ihealth.activitys.rs;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.quatelix.ihealth.device.AbstractUserFragment;
import com.quatelix.ihealth.device.LoginFragment;
import com.quatelix.ihealth.device.RegisterFragment;

class MainLoginPagerAdapter extends FragmentPagerAdapter {

    final MainLoginActivity activity;
    MainLoginPagerAdapter(MainLoginActivity activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // This count must match the cases in getItem; any other position yields null.
        return 2;
    }

    @Override
    public Fragment getItem(int position) {
        AbstractUserFragment fragment = null;
        switch (position){
            case 0:
                fragment = LoginFragment.instance();
                break;
            case 1:
                // Registration is built with a null argument, so nothing from this screen is
                // handed to it.
                fragment = RegisterFragment.instance(null);
                break;
            default:
                break;
        }
        return fragment;
    }
}
