/*
 * Builds MainActivity, switches to its third tab and waits until the discovery strip holds three
 * category tabs. It then checks the pages that the ViewPager's FragmentPagerAdapter holds. News
 * pages show a carousel and a list that pages, refreshes and opens details, and the mall page
 * loads a web address. Requests go to the app's API server, and TestSupport.withReply makes
 * replies come back as 503 for one step.
 */
package com.quatelix.ihealth.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quatelix.ihealth.MainActivity;
import com.quatelix.ihealth.TestSupport;
import com.quatelix.ihealth.activitys.DiscoNewsDetailActivity;
import com.quatelix.ihealth.activitys.SearchActivity;
import com.quatelix.ihealth.agreement.BaseDiscoFragment;
import com.quatelix.ihealth.agreement.DiscoMallFragment;
import com.quatelix.ihealth.agreement.DiscoNewsFragment;
import com.quatelix.ihealth.api.ApiUrls;
import com.quatelix.ihealth.model.InfoBean;
import com.quatelix.ihealth.refresh.XListView;
import com.quatelix.ihealth.utils.AppPreferences;
import com.quatelix.ihealth.utils.JsonUtil;
import com.theme.assist.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ClassflyFragmentTest {

    /** The discovery tab of the main screen, once the categories are shown. */
    private static View openDiscovery() {
        // setup() runs the lifecycle through resume, so the tab views exist before the click.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((LinearLayout) main.findViewById(android.R.id.tabs)).getChildAt(2).performClick();
        // Applies the tab switch's fragment transaction at once, so the discovery views can be
        // found.
        main.getSupportFragmentManager().executePendingTransactions();
        // Uses the root of the window that holds the strip, so later lookups can reach the pager
        // and the search bar.
        final View disco = main.findViewById(R.id.tab_strip).getRootView();
        // The strip is filled from a network reply, so the test idles until all three category
        // tabs are there.
        TestSupport.idleUntil(() -> ((LinearLayout) disco.findViewById(R.id.tab_strip)).getChildCount() == 3);
        return disco;
    }

    private static BaseDiscoFragment page(View disco, int position) {
        PagerAdapter pages = ((ViewPager) disco.findViewById(R.id.view_pager)).getAdapter();
        // Returns the page object the adapter gives for that position.
        return (BaseDiscoFragment) ((FragmentPagerAdapter) pages).getItem(position);
    }

    /**
     * Counts data rows only, or 0 before an adapter is set. For example, a count of 13 with 2
     * headers and 1 footer gives 10.
     */
    private static int rows(XListView list) {
        return list.getAdapter() == null ? 0
                : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** J22: the categories of /discovery/distype are the tab's pages; the search bar opens the search. */
    @Test
    public void categoriesShownAsPages() {
        View disco = openDiscovery();
        LinearLayout strip = (LinearLayout) disco.findViewById(R.id.tab_strip);
        assertEquals("健康资讯", ((TextView) strip.getChildAt(0)).getText());
        assertEquals("健康商城", ((TextView) strip.getChildAt(2)).getText());
        assertTrue(page(disco, 0) instanceof DiscoNewsFragment);
        // Each page's ARG_PARAM1 carries its category value: "2" for position 1 and "3" for
        // position 2.
        assertEquals("2", page(disco, 1).getArguments().getString(BaseDiscoFragment.ARG_PARAM1));
        assertTrue(page(disco, 2) instanceof DiscoMallFragment);
        assertEquals("3", page(disco, 2).getArguments().getString(BaseDiscoFragment.ARG_PARAM1));

        strip.getChildAt(1).performClick();
        // A tab click moves the pager to that tab's position.
        assertEquals(1, ((ViewPager) disco.findViewById(R.id.view_pager)).getCurrentItem());
        disco.findViewById(R.id.iv_top_search).performClick();
        // The search bar starts SearchActivity; nextStarted returns the intent without launching
        // it.
        assertEquals(SearchActivity.class.getName(), TestSupport.nextStarted().getComponent().getClassName());
    }

    /** A news page: carousel and first page, the next page on load-more (the cache keeps page 1), refresh. */
    @Test
    public void newsListRefreshedAndPaged() throws Exception {
        BaseDiscoFragment news = page(openDiscovery(), 0);
        final XListView list = news.mListView;
        // The first page holds 10 rows below two header views, one of which holds the carousel.
        TestSupport.idleUntil(() -> rows(list) == 10 && list.getHeaderViewsCount() == 2);

        // a load-more that fails (server unreachable) leaves the next one to ask for the same page
        final View footer = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
        // The footer's spinner is GONE once a load ends, whether it worked or not.
        final View loading = footer.findViewById(R.id.xlistview_footer_progressbar);
        // Every reply during this block is a 503, so the load-more fails.
        TestSupport.withReply(503, "", () -> {
            footer.performClick();
            TestSupport.idleUntil(() -> loading.getVisibility() == View.GONE);
        });
        // The retry asks for the same next page. This time it succeeds, adding 2 rows for 12 in
        // all.
        footer.performClick();
        TestSupport.idleUntil(() -> loading.getVisibility() == View.GONE);
        assertEquals(12, rows(list));
        // The saved cache for category "1" still holds only the first page's 10 items.
        InfoBean cached = (InfoBean) JsonUtil.jsonToBean(AppPreferences.getDiscoNewsData("1"), InfoBean.class);
        assertEquals(10, cached.list.size());

        // A press, a 600 px drag down and a release form a pull-to-refresh. The list returns to 10
        // rows, and pageIndex goes back to 1.
        long t = SystemClock.uptimeMillis();
        list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 0, 0));
        list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, 600, 0));
        list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 600, 0));
        TestSupport.idleUntil(() -> rows(list) == 10);
        assertEquals(1, news.pageIndex);

        // Position 2 is the first data row, after the two headers.
        InfoBean.InfoListBean first = (InfoBean.InfoListBean) list.getAdapter().getItem(2);
        // A row click opens DiscoNewsDetailActivity with that row's newid.
        list.performItemClick(null, 2, 2);
        Intent row = TestSupport.nextStarted();
        assertEquals(DiscoNewsDetailActivity.class.getName(), row.getComponent().getClassName());
        assertEquals(first.newid, row.getStringExtra(DiscoNewsDetailActivity.EXTRA_NEWS_ID));

        ViewPager slides = (ViewPager) news.mHeadView.findViewById(R.id.vp_base_disco);
        // Clicking the first carousel slide opens a detail whose content URL ends in "newid="
        // followed by the id in the same intent.
        slides.getChildAt(0).performClick();
        Intent slide = TestSupport.nextStarted();
        assertTrue(slide.getStringExtra(DiscoNewsDetailActivity.EXTRA_CONTENT_URL)
                .endsWith("newid=" + slide.getStringExtra(DiscoNewsDetailActivity.EXTRA_NEWS_ID)));
    }

    /** The mall page shows the web page named by its category's list reply. */
    @Test
    public void mallPageLoadsItsUrl() {
        // Moves to the mall tab, then waits until the mall fragment has a view containing
        // web_view.
        final View disco = openDiscovery();
        ((LinearLayout) disco.findViewById(R.id.tab_strip)).getChildAt(2).performClick();
        TestSupport.idleUntil(() -> page(disco, 2).getView() != null
                && page(disco, 2).getView().findViewById(R.id.web_view) != null);
        WebView web = (WebView) page(disco, 2).getView().findViewById(R.id.web_view);
        // The mall page's WebView must have loaded ApiUrls.API_URL followed by "/html/mall".
        assertEquals(ApiUrls.API_URL + "/html/mall", shadowOf(web).getLastLoadedUrl());
    }
}
