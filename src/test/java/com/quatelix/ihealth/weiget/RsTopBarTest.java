/*
 * Checks RsTopBar's click routing on a bare Robolectric activity. With no listener set, the left
 * button finishes the activity. Once a TopBarClickListener is set, both buttons report to it and
 * the activity stays open.
 */
package com.quatelix.ihealth.weiget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.theme.assist.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RsTopBarTest {

    /** The top bar sends its two buttons to the listener; with none, the left button closes the screen. */
    @Test
    public void topBarClicksGoToListenerElseLeftCloses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RsTopBar bar = new RsTopBar(activity);
        bar.findViewById(R.id.iv_top_bar_left).performClick();
        assertTrue(activity.isFinishing());

        // A fresh activity is needed because the first one is already finishing, so the
        // assertFalse below could never pass on it.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        bar = new RsTopBar(activity);
        final List<Integer> ids = new ArrayList<Integer>();
        bar.setOnTopBarClickListener(new RsTopBar.TopBarClickListener() {
            @Override
            public void onTopBarLeftClick(android.view.View view) {
                ids.add(view.getId());
            }

            @Override
            public void onTopBarRightClick(android.view.View view) {
                // The right click stores its id negated, so one ordered list shows both which
                // button fired and in what order.
                ids.add(-view.getId());
            }
        });
        bar.findViewById(R.id.iv_top_bar_left).performClick();
        bar.findViewById(R.id.iv_top_bar_right).performClick();
        // Once a listener is set, the left click goes only to it and no longer finishes the
        // activity.
        assertFalse(activity.isFinishing());
        assertEquals(R.id.iv_top_bar_left, (int) ids.get(0));
        assertEquals(-R.id.iv_top_bar_right, (int) ids.get(1));
    }
}
