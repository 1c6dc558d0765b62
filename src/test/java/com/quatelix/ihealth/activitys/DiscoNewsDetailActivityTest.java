/*
 * Signs up a new user, then opens DiscoNewsDetailActivity through startA and
 * TestSupport.startNext, waiting until the activity has set its share URL. The tests check the URL
 * the WebView loaded, and the like and collect state after clicks. They also check what a reopened
 * activity reads back from the server and CollectionDao, and that the share button shows a dialog.
 */
package com.quatelix.ihealth.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.quatelix.ihealth.TestSupport;
import com.quatelix.ihealth.database.CollectionDao;
import com.quatelix.ihealth.api.ApiUrls;
import com.theme.assist.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DiscoNewsDetailActivityTest {

    /**
     * startA only records an activity start, which startNext then builds. A non-null mShareUrl is
     * taken as the sign that the detail has loaded.
     */
    private static DiscoNewsDetailActivity open(String newid, String contentUrl) {
        DiscoNewsDetailActivity.startA(newid, contentUrl, "1");
        final DiscoNewsDetailActivity detail = TestSupport.startNext();
        TestSupport.idleUntil(() -> detail.mShareUrl != null);
        return detail;
    }

    private static String shownUrl(DiscoNewsDetailActivity detail) {
        // The shadow reports the URL last passed to the web_view WebView.
        return shadowOf((WebView) detail.findViewById(R.id.web_view)).getLastLoadedUrl();
    }

    /** J23: a news detail is praised and collected (the server and the local row keep both), and shared. */
    @Test
    public void detailPraisedAndCollected() {
        TestSupport.signUp();
        final DiscoNewsDetailActivity detail = open("n2", null);
        // With no content URL, the page shown is API_URL followed by the html news path and this
        // news id.
        assertEquals(ApiUrls.API_URL + "/html/news?newid=n2", shownUrl(detail));
        assertFalse(detail.likeCheckBox.isChecked());
        assertEquals("0", CollectionDao.findById("n2").isCollection);
        // The count is read before clicking, so the click can be checked as adding exactly one.
        int praise = detail.likeCount;

        detail.findViewById(R.id.ll_bottom_praise).performClick();
        TestSupport.idleUntil(() -> detail.likeCheckBox.isChecked());
        assertEquals(String.valueOf(praise + 1), detail.likeCountText.getText().toString());
        detail.findViewById(R.id.ll_bottom_collection).performClick();
        TestSupport.idleUntil(() -> detail.collectCheckBox.isChecked());
        assertEquals("1", CollectionDao.findById("n2").isCollection);

        // A second activity for the same id reads back both checked boxes and the raised count.
        DiscoNewsDetailActivity again = open("n2", null);
        assertTrue(again.likeCheckBox.isChecked());
        assertTrue(again.collectCheckBox.isChecked());
        assertEquals(praise + 1, again.likeCount);

        // A second click on collect unchecks it and stores "0" again.
        again.findViewById(R.id.ll_bottom_collection).performClick();
        TestSupport.idleUntil(() -> !again.collectCheckBox.isChecked());
        assertEquals("0", CollectionDao.findById("n2").isCollection);

        again.findViewById(R.id.iv_top_bar_right).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /** A carousel slide gives the page to show: it is shown instead of the detail's share page. */
    @Test
    public void givenPageShown() {
        TestSupport.signUp();
        String page = ApiUrls.API_URL + "/html/product?name=weight";
        // A given content URL is loaded exactly as passed.
        assertEquals(page, shownUrl(open("n1", page)));
    }
}
