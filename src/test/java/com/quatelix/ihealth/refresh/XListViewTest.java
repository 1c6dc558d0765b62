/*
 * Drives XListView directly with synthetic touch events and footer clicks, and counts how often
 * the listener's onRefresh and onLoadMore fire. setUp gives each test a fresh list with a two-row
 * adapter and a counting listener. drag sends one down, move and up sequence at a single vertical
 * offset. The tests check two things: a request stays pending, with no second callback, until the
 * matching stop call, and the enable flags gate both gestures.
 */
package com.quatelix.ihealth.refresh;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class XListViewTest {
    private XListView list;
    /**
     * Bumped only by the listener, so the tests read these as the exact number of callbacks fired
     * so far.
     */
    private int refreshes;
    private int loads;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        list = new XListView(activity);
        // The adapter holds two data rows. The tests still expect child 0 to be the header and the
        // last adapter position to be the footer, so the list wraps these rows itself.
        list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1,
                new String[] {"a", "b"}));
        list.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                refreshes++;
            }

            @Override
            public void onLoadMore() {
                loads++;
            }
        });
    }

    /**
     * All three events sit at x 0, and the down is at y 0. The move and up both carry y equal to
     * dy, so dy is the whole pull distance: 50 counts as short and 400 as long in the test below.
     */
    private void drag(float dy) {
        list.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        list.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 0, dy, 0));
        list.onTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 0, dy, 0));
    }

    /** The header takes no room at rest; a short pull does nothing; a long one refreshes once until stopRefresh; disabled, never. */
    @Test
    public void pullDownRefreshesOncePerStop() {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        // Child 0 is the pull header. It must measure zero height at rest, even after a real
        // layout at 480 by 800.
        assertEquals(0, list.getChildAt(0).getHeight());
        drag(50);
        assertEquals(0, refreshes);
        drag(400);
        // A second long pull while the first refresh is still pending must not call onRefresh
        // again.
        drag(400);
        assertEquals(1, refreshes);
        list.stopRefresh();
        drag(400);
        assertEquals(2, refreshes);
        list.stopRefresh();
        // stopRefresh comes first so the refresh still pending is ended. After that, only the
        // disabled flag can keep the last long pull from counting.
        list.setPullRefreshEnable(false);
        drag(400);
        assertEquals(2, refreshes);
    }

    /** The footer loads more only while enabled, once until stopLoadMore. */
    @Test
    public void footerLoadsMoreOncePerStop() {
        View footer = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
        // Pull-load starts disabled, so this click must not reach onLoadMore.
        footer.performClick();
        assertEquals(0, loads);
        list.setPullLoadEnable(true);
        footer.performClick();
        footer.performClick();
        assertEquals(1, loads);
        list.stopLoadMore();
        footer.performClick();
        assertEquals(2, loads);
    }
}
