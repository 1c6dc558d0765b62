/*
 * Robolectric tests of the health tab of MainActivity. Readings are first sent to the server
 * through ApiRequests, and only then is the activity built. The tab's tiles, ad carousel,
 * statistics link and share dialog are driven by clicks and checked through the intents they start
 * and the dialogs and toasts they show. Asynchronous loading is awaited by polling a condition
 * with TestSupport.idleUntil rather than by fixed waits. The second test stores cached ad JSON in
 * AppPreferences before each start, so the tab has cached ads to begin with.
 */
package com.quatelix.ihealth.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.cache.memory.MemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.quatelix.ihealth.MainActivity;
import com.quatelix.ihealth.TestSupport;
import com.quatelix.ihealth.activitys.DiscoNewsDetailActivity;
import com.quatelix.ihealth.activitys.rs.HealthCountActivity;
import com.quatelix.ihealth.api.ApiRequests;
import com.quatelix.ihealth.api.ApiUrls;
import com.quatelix.ihealth.base.JsonResponseCallback;
import com.quatelix.ihealth.model.rs.HealthReportAllData;
import com.quatelix.ihealth.utils.AppPreferences;
import com.theme.assist.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class MainHealthFragmentTest {

    /**
     * Sends one reading and waits until its onSuccess has run, so an activity built afterwards
     * loads data that already holds it. The one-element array is needed because the anonymous
     * callback can only write through an effectively final variable. The judge text follows
     * isalarm: "0" gives 正常 and any other value gives 偏高. Only onSuccess is overridden, so a
     * failed request leaves stored false and the wait's condition is never met.
     */
    private static void report(String name, String value, String isalarm) {
        final boolean[] stored = {false};
        HealthReportAllData.HealthReportData reading = new HealthReportAllData.HealthReportData();
        reading.name = name;
        reading.value = value;
        reading.isalarm = isalarm;
        reading.judge = "0".equals(isalarm) ? "正常" : "偏高";
        ApiRequests.reportHealthData(reading, new JsonResponseCallback() {
            @Override
            public void onSuccess(String result) {
                stored[0] = true;
            }
        });
        TestSupport.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return stored[0];
            }
        });
    }

    /**
     * Reads a tile's value text; both the poll and the assertions compare it with the strings that
     * were reported.
     */
    private static String value(View tile) {
        return ((TextView) tile.findViewById(R.id.tv_health_item_value)).getText().toString();
    }

    /**
     * J9: tiles show the reported readings (a high one in the alarm colour), the product ads open
     * their news, a tile opens its statistics, share offers the platforms.
     */
    @Test
    public void tilesAdsStatisticsAndShare() {
        // Signing up comes first, and both reports finish before the activity is built below.
        TestSupport.signUp();
        // isalarm "0" for temperature and "2" for glucose, so only the glucose tile should take
        // the alarm colour.
        report("temperature", "36.6", "0");
        report("bloodGlucose", "7.8", "2");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // The tab fragment is found under the first name of the mian_tab_name array, which is its
        // tag.
        final MainHealthFragment tab = (MainHealthFragment) main.get().getSupportFragmentManager()
                .findFragmentByTag(main.get().getResources().getStringArray(R.array.mian_tab_name)[0]);
        final View temperature = tab.getView().findViewById(R.id.main_health_temperature_item);
        final View glucose = tab.getView().findViewById(R.id.main_health_bloodGlucose_item);
        // Waits for both values and for the head view, which all fill in after setup; waiting on
        // only one of them could let the later checks run too early.
        TestSupport.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return "36.6".equals(value(temperature)) && "7.8".equals(value(glucose)) && tab.mHeadView != null;
            }
        });
        // The glucose reading, sent with a non-zero isalarm, must use the alarm colour, and the
        // temperature, sent with "0", must not.
        int alarm = main.get().getResources().getColor(R.color.main_health_item_alarm_color);
        assertEquals(alarm, ((TextView) glucose.findViewById(R.id.tv_health_item_value)).getCurrentTextColor());
        assertFalse(alarm == ((TextView) temperature.findViewById(R.id.tv_health_item_value)).getCurrentTextColor());

        LinearLayout root = (LinearLayout) tab.getView().findViewById(R.id.ll_main_health_root);
        // The head view must sit in the tab's root layout, and the dot row must hold 2 dots, one
        // for each ad.
        assertTrue(tab.mHeadView.getParent() == root);
        assertEquals(2, ((LinearLayout) tab.mHeadView.findViewById(R.id.ll_dot_base_disco)).getChildCount());
        ViewPager pager = (ViewPager) tab.mHeadView.findViewById(R.id.vp_base_disco);
        // Tapping the first page starts the news detail. Its id is n1 or n2, whichever ad is on
        // that page, and the type extra marks it as coming from a health ad.
        pager.getChildAt(0).performClick();
        Intent ad = TestSupport.nextStarted();
        assertEquals(DiscoNewsDetailActivity.class.getName(), ad.getComponent().getClassName());
        assertTrue(ad.getStringExtra(DiscoNewsDetailActivity.EXTRA_NEWS_ID).matches("n[12]"));
        assertEquals("type_from_health_ad", ad.getStringExtra(DiscoNewsDetailActivity.EXTRA_TYPE_ID));

        // A tile click opens HealthCountActivity with the tile's name, here temperature, as
        // health_type.
        temperature.performClick();
        Intent count = TestSupport.nextStarted();
        assertEquals(HealthCountActivity.class.getName(), count.getComponent().getClassName());
        assertEquals("temperature", count.getStringExtra("health_type"));

        // The right top-bar icon opens the share dialog. The weixin icon only shows a
        // not-installed toast and leaves the dialog open, while the weibo icon closes it.
        tab.getView().findViewById(R.id.iv_top_bar_right).performClick();
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share.isShowing());
        share.findViewById(R.id.iv_share_weixin).performClick();
        assertEquals("您还没有安装微信", ShadowToast.getTextOfLatestToast());
        assertTrue(share.isShowing());
        share.findViewById(R.id.iv_share_weibo).performClick();
        assertFalse(share.isShowing());
        main.destroy();
    }

    /** True when every page of the carousel shows an image of the server's ads (slide_products_N). */
    private static boolean showsServerAds(ViewPager pager) {
        // Collects every bitmap in the image loader's memory cache whose key contains
        // /slide_products_.
        MemoryCache cache = ImageLoader.getInstance().getMemoryCache();
        List<Bitmap> server = new ArrayList<Bitmap>();
        for (String key : cache.keys()) {
            if (key.contains("/slide_products_")) server.add(cache.get(key));
        }
        for (int i = 0; i < pager.getChildCount(); i++) {
            Drawable shown = ((ImageView) pager.getChildAt(i)).getDrawable();
            boolean found = false;
            // Bitmaps are compared with ==, so a page passes only if it draws the very cached
            // bitmap of a server ad, not an equal copy; a drawable that is not a BitmapDrawable
            // never matches.
            for (Bitmap b : server) found |= shown instanceof BitmapDrawable && ((BitmapDrawable) shown).getBitmap() == b;
            if (!found) return false;
        }
        // An empty pager would pass the loop, so zero pages count as false.
        return pager.getChildCount() > 0;
    }

    /**
     * J9: the ads cached from an earlier start (2 other ones, then 6) are shown first; the server's 2 ads then
     * take their place: the dots and every page follow.
     */
    @Test
    public void cachedAdsReplacedByTheServers() {
        // Runs twice: with 2 cached ads and then with 6. With 2, the dot count already matches, so
        // only the pictures show that the ads were replaced. With 6, both the dots and the pages
        // must change to 2.
        for (int cached : new int[] {2, 6}) {
            StringBuilder slides = new StringBuilder();
            // Builds the slidelist entries with newid n1 and pic_url old_ad_i.png under API_URL,
            // adding a comma before every entry but the first. For cached = 2 this gives old_ad_0
            // and old_ad_1.
            for (int i = 0; i < cached; i++) {
                slides.append(i == 0 ? "" : ",").append("{\"newid\":\"n1\",\"pic_url\":\"")
                        .append(ApiUrls.API_URL).append("/files/img/old_ad_").append(i).append(".png\"}");
            }
            AppPreferences.saveMainHealthAdData("{\"status\":0,\"res\":{\"slidelist\":[" + slides + "]}}");
            ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
            final MainHealthFragment tab = (MainHealthFragment) main.get().getSupportFragmentManager()
                    .findFragmentByTag(main.get().getResources().getStringArray(R.array.mian_tab_name)[0]);
            // mHeadView is read right after setup, with no wait for it as in the first test.
            final ViewPager pager = (ViewPager) tab.mHeadView.findViewById(R.id.vp_base_disco);
            TestSupport.idleUntil(new Callable<Boolean>() {
                public Boolean call() {
                    // Done once the dot row is back to 2 and every page draws a server ad. The
                    // old_ad keys never contain /slide_products_, so the cached pictures cannot
                    // meet this condition.
                    return ((LinearLayout) tab.mHeadView.findViewById(R.id.ll_dot_base_disco)).getChildCount() == 2
                            && showsServerAds(pager);
                }
            });
            main.destroy();
        }
    }
}
