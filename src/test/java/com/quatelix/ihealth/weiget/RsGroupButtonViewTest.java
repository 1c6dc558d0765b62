/*
 * Builds an RsGroupButtonView from an attribute set whose name and code attributes both name the
 * same platform string array. It then checks that the view makes one child per entry, starts with
 * the first code selected, reports a clicked child's code to the listener, and moves the selected
 * text color to that child.
 */
package com.quatelix.ihealth.weiget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import com.theme.assist.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RsGroupButtonViewTest {

    /** Buttons come from the layout's string-array attrs; a click reports its code and moves the selection. */
    @Test
    public void buttonsFromLayoutAttrsReportClickedCode() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Names and codes come from the same framework array, so the expected codes can be read
        // straight back from resources.
        RsGroupButtonView group = new RsGroupButtonView(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.groupBtnNameText, "@android:array/emailAddressTypes")
                .addAttribute(R.attr.groupBtnCodeText, "@android:array/emailAddressTypes")
                .build());
        String[] codes = activity.getResources().getStringArray(android.R.array.emailAddressTypes);
        final List<String> clicked = new ArrayList<String>();
        group.setOnGroupBtnClickListener(new RsGroupButtonView.GroupButtonClickListener() {
            @Override
            public void groupBtnClick(String code) {
                clicked.add(code);
            }
        });
        assertEquals(codes.length, group.getChildCount());
        // Before any click, the first entry's code is the selected one.
        assertEquals(codes[0], group.getSelectedCode());

        // Clicking the third child must give exactly one callback, carrying codes[2], and make
        // that code the selection.
        group.getChildAt(2).performClick();

        assertEquals(1, clicked.size());
        assertEquals(codes[2], clicked.get(0));
        assertEquals(codes[2], group.getSelectedCode());
        TextView first = (TextView) group.getChildAt(0);
        TextView third = (TextView) group.getChildAt(2);
        // The clicked child takes getSelectedTextColor, and the others go back to getTextColor.
        assertEquals(group.getSelectedTextColor(), third.getCurrentTextColor());
        assertEquals(group.getTextColor(), first.getCurrentTextColor());
    }
}
