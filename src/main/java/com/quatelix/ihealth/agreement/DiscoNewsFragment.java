/*
 * A news category with no behaviour of its own; instance only stores the type id under ARG_PARAM1,
 * and all loading comes from BaseDiscoFragment.
 */
package com.quatelix.ihealth.agreement;

import android.os.Bundle;

public class DiscoNewsFragment extends BaseDiscoFragment {
    public static BaseDiscoFragment instance(String type) {
        BaseDiscoFragment fragment = new DiscoNewsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, type);
        fragment.setArguments(args);
        return fragment;
    }

}
