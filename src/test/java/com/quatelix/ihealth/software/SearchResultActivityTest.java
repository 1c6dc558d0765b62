/*
 * Opens SearchResultActivity with a keyword extra and checks its result list: paging, searching
 * again, the empty message and the download flow that leads to AppManageActivity2. The helpers
 * read lv_base_disco through its HeaderViewListAdapter. rows counts only the wrapped result rows,
 * row and name shift positions past the header views, and waitRows idles until the list is wrapped
 * and holds exactly n rows. The last two tests start a download from a row's ProgressButton, then
 * open the manage screen through rl_download_warn to cancel or install it.
 */
package com.quatelix.ihealth.software;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.quatelix.ihealth.TestSupport;
import com.theme.assist.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.concurrent.Callable;

import de.greenrobot.event.EventBus;

/** Store search results (as SearchActivity's hot words open them) and the download manager they lead to. */
@RunWith(RobolectricTestRunner.class)
public class SearchResultActivityTest {

    static SearchResultActivity search(String keyword) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchResultActivity.class);
        intent.putExtra("keyword", keyword);
        return Robolectric.buildActivity(SearchResultActivity.class, intent).setup().get();
    }

    static ListView list(SearchResultActivity a) {
        return (ListView) a.findViewById(R.id.lv_base_disco);
    }

    static int rows(ListView lv) {
        return ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter().getCount();
    }

    /**
     * The instanceof check keeps rows from failing its cast before the list is wrapped. Because
     * the wait ends only on exactly n rows, a page still loading does not end it early.
     */
    static void waitRows(final SearchResultActivity a, final int n) {
        TestSupport.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                ListView lv = list(a);
                return lv.getAdapter() instanceof HeaderViewListAdapter && rows(lv) == n;
            }
        });
    }

    /**
     * Result index i is shifted by the header count, so index 0 is the first result whatever
     * headers the list carries.
     */
    static View row(ListView lv, int i) {
        return lv.getAdapter().getView(i + lv.getHeaderViewsCount(), null, lv);
    }

    static String name(ListView lv, int i) {
        return ((TextView) row(lv, i).findViewById(R.id.tv_software_app_name)).getText().toString();
    }

    @Test
    public void keywordSearchPagesAndSearchesAgain() {
        SearchResultActivity a = search("健康");
        // A first page holds ten matches, and the eleventh only arrives through the footer.
        waitRows(a, 10);
        assertEquals("健康", ((EditText) a.findViewById(R.id.et_top_search)).getText().toString());
        ListView lv = list(a);
        assertEquals("血压日记", name(lv, 0));

        // load more: the 11th match
        View footer = lv.getAdapter().getView(lv.getAdapter().getCount() - 1, null, lv);
        footer.performClick();
        waitRows(a, 11);
        assertEquals("经期日历", name(lv, 10));

        // a row opens its detail
        lv.performItemClick(row(lv, 1), 1 + lv.getHeaderViewsCount(), 1);
        Intent detail = TestSupport.nextStarted();
        assertEquals(AppDetailsActivity2.class.getName(), detail.getComponent().getClassName());
        assertEquals("a3", detail.getStringExtra(AppDetailsActivity2.APP_ID));

        // another keyword starts again from page 1
        ((EditText) a.findViewById(R.id.et_top_search)).setText("血糖");
        a.findViewById(R.id.iv_top_search).performClick();
        // A new keyword starts again from page 1, and this one has a single match.
        waitRows(a, 1);
        assertEquals("血糖助手", name(lv, 0));
        // a keyword searched after earlier pages were loaded: load-more asks for its own second page
        ((EditText) a.findViewById(R.id.et_top_search)).setText("健康");
        a.findViewById(R.id.iv_top_search).performClick();
        waitRows(a, 10);
        lv.getAdapter().getView(lv.getAdapter().getCount() - 1, null, lv).performClick();
        // Ten rows and then eleven, with the same eleventh entry as the first run, show the page
        // number restarted with this search.
        waitRows(a, 11);
        assertEquals("经期日历", name(lv, 10));
    }

    @Test
    public void longKeywordSearchedAgainKeepsItsWholeText() {
        String keyword = "找不到的健康应用关键字很长";
        SearchResultActivity a = search(keyword);
        // This keyword matches nothing, so zero rows ends the wait.
        waitRows(a, 0);
        // The 13-character keyword is shown cut to its first ten characters plus "...".
        assertEquals("找不到的健康应用关键...", ((EditText) a.findViewById(R.id.et_top_search)).getText().toString());
        // Searching again straight from the box must use the full keyword, not the shortened text
        // the box displays.
        a.findViewById(R.id.iv_top_search).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        final TextView empty = (TextView) a.findViewById(R.id.tv_empty);
        TestSupport.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                // Only the full keyword ends in these two characters, so their presence means the
                // empty message quotes it whole.
                return empty.getText().toString().contains("很长");
            }
        });
        assertEquals("没有找到与“" + keyword + "”相关的应用", empty.getText().toString());
    }

    @Test
    public void manageScreenCancelsAPausedTask() {
        SearchResultActivity a = search("冥想");
        // The keyword matches a single app, with id a10.
        waitRows(a, 1);
        ProgressButton button = (ProgressButton) row(list(a), 0).findViewById(R.id.tv_software_download_btn);
        button.performClick(); // download
        // Steps the looper one task at a time, as in AppStoreTest, so the pause click lands while
        // the task is waiting.
        while ("下载".equals(button.getmContent())) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        button.performClick(); // pause
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(DownloadManager.STATE_PAUSE, DownloadDao.get("a10").downloadState);
        // A paused task makes the warning icon on the download entry visible.
        assertEquals(View.VISIBLE, a.findViewById(R.id.iv_warn).getVisibility());

        a.findViewById(R.id.rl_download_warn).performClick();
        final AppManageActivity2 manage = TestSupport.startNext();
        final ListView tasks = (ListView) manage.findViewById(R.id.task_lv);
        // The task list's adapter stays null until the tasks are loaded.
        TestSupport.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return tasks.getAdapter() != null;
            }
        });
        int before = tasks.getAdapter().getCount();
        int mine = -1;
        // The row is found by app_id, so the test does not depend on where a10 sits among the
        // other tasks.
        for (int i = 0; i < before; i++) {
            if ("a10".equals(((com.quatelix.ihealth.model.AppListBean.AppInfo) tasks.getAdapter().getItem(i)).app_id)) {
                mine = i;
            }
        }
        assertTrue(mine >= 0);

        // the step service's count on the same bus is no task
        EventBus.getDefault().post("step###1234");
        shadowOf(Looper.getMainLooper()).idle();
        // No dialog after idling shows that the manage screen ignored the plain string event.
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());

        tasks.getAdapter().getView(mine, null, tasks).findViewById(R.id.iv_software_delete_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(confirm);
        assertEquals("是否清除 冥想放松 任务记录和安装包?", shadowOf(confirm).getMessage().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        final int left = before - 1;
        // The wait ends when the list has dropped exactly one row. DownloadDao.get still returns
        // a10 afterwards, reset to STATE_NORMAL with size 0 and with its file gone.
        TestSupport.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return tasks.getAdapter().getCount() == left;
            }
        });
        assertEquals(DownloadManager.STATE_NORMAL, DownloadDao.get("a10").downloadState);
        assertEquals(0, DownloadDao.get("a10").currentSize);
        assertFalse(new java.io.File(DownloadDao.get("a10").path).exists());
    }

    /** A finished download's button, in the list and on the manage screen, asks the installer only: the copy already on the phone is not opened. */
    @Test
    public void downloadedAppIsInstalledNotOpened() {
        // Registering a launcher activity for the package makes a launch intent for it resolve, so
        // opening the app would be possible if the button tried it.
        ResolveInfo main = new ResolveInfo(); // the phone has the app from elsewhere
        main.activityInfo = new ActivityInfo();
        main.activityInfo.packageName = "com.example.eyes";
        main.activityInfo.name = "com.example.eyes.Main";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.example.eyes"), main);
        SearchResultActivity a = search("视力");
        waitRows(a, 1);
        final ProgressButton button = (ProgressButton) row(list(a), 0).findViewById(R.id.tv_software_download_btn);
        button.performClick();
        // Reuses AppStoreTest's DownloadDao poll, then waits separately for the label, which can
        // lag behind the stored state.
        AppStoreTest.waitState("a11", DownloadManager.STATE_COMPULE);
        TestSupport.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return "安装".equals(button.getmContent());
            }
        });
        button.performClick();
        assertEquals(Intent.ACTION_VIEW, TestSupport.nextStarted().getAction());
        // Exactly one intent was started, the installer's ACTION_VIEW, and no launch intent
        // followed it.
        assertNull(TestSupport.nextStarted());

        a.findViewById(R.id.rl_download_warn).performClick();
        final ListView tasks = (ListView) TestSupport.startNext().findViewById(R.id.task_lv);
        TestSupport.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return tasks.getAdapter() != null;
            }
        });
        // Position 0 is the only task this test created.
        tasks.getAdapter().getView(0, null, tasks).findViewById(R.id.tv_software_download_btn).performClick();
        assertEquals(Intent.ACTION_VIEW, TestSupport.nextStarted().getAction());
        assertNull(TestSupport.nextStarted());
    }
}
