/*
 * Packs a date type and an indicator into the arguments of a new HealthCountPeriodFragment, under
 * ARG_PARAM1 and ARG_PARAM2.
 */
package com.quatelix.ihealth.device;

import android.os.Bundle;

/**
 * The week, month or year chart of one indicator.
 */
public class HealthCountPeriodFragment extends HealthCountFragment {

    /**
     * The return type is the base HealthCountFragment, so callers can hold it like any other count
     * fragment. The values travel as fragment arguments, which Android keeps when it re-creates
     * the fragment.
     */
    public static HealthCountFragment instance(String dateType, String healthType) {
        HealthCountPeriodFragment fragment = new HealthCountPeriodFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, dateType);
        args.putString(ARG_PARAM2, healthType);
        fragment.setArguments(args);
        return fragment;
    }
}
