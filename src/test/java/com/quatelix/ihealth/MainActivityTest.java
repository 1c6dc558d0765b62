/*
 * Builds MainActivity and clicks its four tabs from last to first. After each click it checks the
 * tab's label against the string array. It also checks that only the page tagged with that tab's
 * name is visible, and that the page has the expected fragment class.
 */
package com.quatelix.ihealth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quatelix.ihealth.device.ClassflyFragment;
import com.quatelix.ihealth.device.MainHealthFragment;
import com.quatelix.ihealth.device.MainMineFragment;
import com.quatelix.ihealth.device.MainSportFragment;
import com.theme.assist.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void eachTabShowsItsOwnPage() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        LinearLayout tabs = (LinearLayout) main.findViewById(android.R.id.tabs);
        // Fragments are looked up with these names as tags. names[i], tab i and pages[i]
        // correspond by position.
        String[] names = main.getResources().getStringArray(R.array.mian_tab_name);
        Class<?>[] pages = {MainHealthFragment.class, MainSportFragment.class, ClassflyFragment.class, MainMineFragment.class};
        assertEquals(4, tabs.getChildCount());
        for (int i = names.length - 1; i >= 0; i--) {
            tabs.getChildAt(i).performClick();
            // Pending fragment transactions are run before checking, so the switch caused by the
            // click has taken effect.
            main.getSupportFragmentManager().executePendingTransactions();
            assertEquals(names[i], ((TextView) tabs.getChildAt(i).findViewById(R.id.textview)).getText());
            for (int j = 0; j < names.length; j++) {
                Fragment page = main.getSupportFragmentManager().findFragmentByTag(names[j]);
                if (j == i) {
                    assertTrue(page.isVisible());
                    assertEquals(pages[i], page.getClass());
                } else {
                    // A page never shown may not exist yet, so null passes as well as hidden.
                    assertTrue(page == null || page.isHidden());
                }
            }
        }
    }
}
