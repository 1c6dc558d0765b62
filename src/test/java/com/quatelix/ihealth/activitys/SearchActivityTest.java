/*
 * Drives SearchActivity under Robolectric through its hot-word grid and its search box, checking
 * what the grid shows online and offline and which screen a search starts. The helper words reads
 * the grid's adapter into a list. The helper online builds the activity and idles until the grid
 * holds eight words, so every test starts from a filled grid. TestSupport.nextStarted is read
 * after each click to get the intent that was started, or null when nothing was started.
 */
package com.quatelix.ihealth.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.quatelix.ihealth.TestSupport;
import com.quatelix.ihealth.software.SearchResultActivity;
import com.quatelix.ihealth.utils.CacheManager;
import com.theme.assist.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    /**
     * Returns the grid items as strings in adapter order; a null adapter gives an empty list, so
     * idleUntil can poll before the first load has produced one.
     */
    private static List<String> words(SearchActivity search) {
        ListAdapter adapter = ((GridView) search.findViewById(R.id.hotwords_GridView)).getAdapter();
        List<String> words = new ArrayList<String>();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            words.add((String) adapter.getItem(i));
        }
        return words;
    }

    private static SearchActivity online() {
        final SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // Polls because the words arrive asynchronously; eight is the number expected once the
        // server reply is shown.
        TestSupport.idleUntil(() -> words(search).size() == 8);
        return search;
    }

    /** J24: the hot words come from the server and are cached; offline the cached ones are shown. */
    @Test
    public void hotWordsOnlineAndFromCache() {
        List<String> shown = words(online());
        // The cached "searchdata" string must contain the first shown word, so the reply was
        // stored before the offline start below reads it.
        assertTrue(CacheManager.get(RuntimeEnvironment.getApplication()).getAsString("searchdata").contains(shown.get(0)));

        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the next activity must show the same list from the cache alone.
        shadowOf(cm).setActiveNetworkInfo(null);
        SearchActivity offline = Robolectric.buildActivity(SearchActivity.class).setup().get();
        assertEquals(shown, words(offline));
    }

    /** 换一批 brings the next batch of hot words. */
    @Test
    public void updateShowsTheNextBatch() {
        final SearchActivity search = online();
        final List<String> first = words(search);
        search.findViewById(R.id.iv_update).performClick();
        // Passes as soon as the list differs from the first batch; a single changed word is
        // enough.
        TestSupport.idleUntil(() -> !words(search).equals(first));
    }

    /** A typed word or a tapped hot word opens the results with that keyword; an empty one opens nothing. */
    @Test
    public void searchOpensResults() {
        SearchActivity search = online();
        search.findViewById(R.id.iv_top_search).performClick();
        // The search box is still empty here, so clicking search must start nothing.
        assertNull(TestSupport.nextStarted());

        GridView grid = (GridView) search.findViewById(R.id.hotwords_GridView);
        // Position 1 with id 1 taps the second hot word, whose text must arrive as the keyword
        // extra.
        grid.performItemClick(null, 1, 1);
        Intent tapped = TestSupport.nextStarted();
        assertEquals(SearchResultActivity.class.getName(), tapped.getComponent().getClassName());
        assertEquals(words(search).get(1), tapped.getStringExtra("keyword"));

        ((EditText) search.findViewById(R.id.et_top_search)).setText(" 血压 ");
        // The input set just before has spaces around it, and the keyword is expected trimmed; a
        // typed search also finishes the search page.
        search.findViewById(R.id.iv_top_search).performClick();
        Intent typed = TestSupport.nextStarted();
        assertEquals(SearchResultActivity.class.getName(), typed.getComponent().getClassName());
        assertEquals("血压", typed.getStringExtra("keyword"));
        assertTrue(search.isFinishing());
    }
}
