/*
 * Exercises the store screens end to end under Robolectric. It covers AppDetailsActivity2's info
 * and comment tabs, its ProgressButton through download, pause, resume, install and open, the
 * comment round trip through SubmitCommentActivity, and paged comment loading. Shared static
 * helpers do the setup: openDetailScreen builds the detail screen from the intent
 * AppDetailsActivity2.startA fires, button finds the ProgressButton, waitState polls DownloadDao,
 * and packageChanged hands a package broadcast to the manifest receiver. Background work is waited
 * out with TestSupport.idleUntil, and download progress is read from the DAOs rather than from
 * views.
 */
package com.quatelix.ihealth.software;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.pm.ResolveInfo;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.TextView;

import com.quatelix.ihealth.TestSupport;
import com.quatelix.ihealth.activitys.ImageBrowseActivity;
import com.quatelix.ihealth.base.JsonResponseCallback;
import com.quatelix.ihealth.refresh.XListView;
import com.quatelix.ihealth.utils.AppPreferences;
import com.quatelix.ihealth.utils.DiscoSoftwareApi;
import com.quatelix.ihealth.utils.JsonBuilder;
import com.quatelix.ihealth.view.HorizontalListView;
import com.quatelix.ihealth.view.TagCloudView;
import com.theme.assist.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;
import java.util.concurrent.Callable;


/** The store's detail, comment, download, install and manage screens against the API stub server. */
@RunWith(RobolectricTestRunner.class)
public class AppStoreTest {

    /**
     * Returns only the activity. Tests that need lifecycle control, such as pause and resume, call
     * openDetailScreen and keep the controller.
     */
    static AppDetailsActivity2 openDetail(String appId) {
        return openDetailScreen(appId).get();
    }

    static ActivityController<AppDetailsActivity2> openDetailScreen(String appId) {
        // startA starts the screen by intent, and TestSupport.nextStarted hands that intent to
        // buildActivity. The activity is therefore built with the extras the app itself attached,
        // not with a hand-made intent.
        AppDetailsActivity2.startA(appId);
        ActivityController<AppDetailsActivity2> screen = Robolectric.buildActivity(AppDetailsActivity2.class,
                TestSupport.nextStarted()).setup();
        final AppDetailsActivity2 detail = screen.get();
        // setup returns before the detail data arrive. The good-comment count is the last text
        // filled, so a non-empty value there means every findViewById that follows sees server
        // data.
        TestSupport.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                View good = detail.findViewById(R.id.tv_good_comment_num);
                return good != null && ((TextView) good).getText().length() > 0; // both tabs bound
            }
        });
        return screen;
    }

    static ProgressButton button(AppDetailsActivity2 detail) {
        // The download button has no id of its own. It is the first child of the
        // rl_app_download_btn container, so adding a view in front of it there breaks this cast.
        return (ProgressButton) ((ViewGroup) detail.findViewById(R.id.rl_app_download_btn)).getChildAt(0);
    }

    /**
     * Polls until a DownloadDao record for appId exists and is in the given state. A missing
     * record counts as not there yet, so the wait can begin before the download is created.
     */
    static void waitState(final String appId, final int state) {
        TestSupport.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                DownloadInfo info = DownloadDao.get(appId);
                return info != null && info.downloadState == state;
            }
        });
    }

    /** Does what the system does for a package change: the manifest's receiver for it gets the broadcast. */
    static void packageChanged(String action, String pkg) throws Exception {
        // The receiver is found by matching the intent against the manifest, then instantiated by
        // class name. onReceive is called directly with the application as context, and a second
        // matching receiver fails the size check.
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(action, Uri.parse("package:" + pkg));
        List<ResolveInfo> receivers = app.getPackageManager().queryBroadcastReceivers(intent, 0);
        assertEquals(1, receivers.size());
        ((BroadcastReceiver) Class.forName(receivers.get(0).activityInfo.name).newInstance()).onReceive(app, intent);
    }

    static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void detailShowsInfoAndCommentTabs() {
        // The name, developer text, two tags and three screenshots asserted below all come from
        // the server's entry for a2.
        AppDetailsActivity2 detail = openDetail("a2");
        assertEquals("应用详情", text(detail, R.id.tv_top_bar_title));
        assertEquals("血压日记", text(detail, R.id.tv_app_name));
        assertEquals("开发者：健康小站", text(detail, R.id.tv_app_detail_developer));
        assertEquals(2, ((TagCloudView) detail.findViewById(R.id.ll_label)).getChildCount());
        assertEquals("下载", button(detail).getmContent());

        // a tap on the second screenshot opens the browser at it
        HorizontalListView shots = (HorizontalListView) detail.findViewById(R.id.hlv_app_detail_show_images);
        assertEquals(3, shots.getChildCount());
        View shot = shots.getChildAt(1).findViewById(R.id.iv_app_detail_show_image);
        // Down and up share the down time t, and the up comes 50 ms later. That is well under the
        // long-press timeout, so the pair is read as a tap.
        long t = SystemClock.uptimeMillis();
        shot.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        shot.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        Intent browse = TestSupport.nextStarted();
        assertEquals(ImageBrowseActivity.class.getName(), browse.getComponent().getClassName());
        // The index extra is zero-based, so the second screenshot gives 1 and the browser's
        // ViewPager opens on that page.
        assertEquals(1, browse.getIntExtra("image_index", -1));
        assertTrue(browse.getStringArrayExtra("image_urls")[1].endsWith("/files/img/shot_a2_2.png"));
        ImageBrowseActivity browser = Robolectric.buildActivity(ImageBrowseActivity.class, browse).setup().get();
        assertEquals(1, ((ViewPager) browser.findViewById(R.id.vp_browse)).getCurrentItem());

        // the comment tab: counts and the server's comment
        detail.findViewById(R.id.rb_comment).performClick();
        // Checking the comment radio button moves vp_container to page 1.
        assertEquals(1, ((ViewPager) detail.findViewById(R.id.vp_container)).getCurrentItem());
        assertEquals("1人", text(detail, R.id.tv_good_comment_num));
        assertEquals("0人", text(detail, R.id.tv_bad_comment_num));
        XListView comments = (XListView) detail.findViewById(R.id.lv);
        // Position 0 is the XListView's own header, so position 1 is the first comment row.
        View row = comments.getAdapter().getView(1, null, comments);
        assertEquals("界面简单，适合老人", ((TextView) row.findViewById(R.id.tv_item_content)).getText().toString());
        assertEquals("老李", ((TextView) row.findViewById(R.id.tv_item_name)).getText().toString());

        detail.findViewById(R.id.iv_top_bar_left).performClick();
        assertTrue(detail.isFinishing());
    }

    @Test
    public void downloadPausedResumedFinishedThenInstallReported() throws Exception {
        TestSupport.signUp();
        AppDetailsActivity2 detail = openDetail("a1");
        ProgressButton button = button(detail);
        button.performClick(); // download
        // Main-looper tasks run one at a time, and the loop stops as soon as the label leaves its
        // initial value. This catches the waiting state before the download itself starts, which
        // idling the whole looper could run past.
        while ("下载".equals(button.getmContent())) { // only the button's refresh, not the download's progress
            shadowOf(android.os.Looper.getMainLooper()).runOneTask();
        }
        assertEquals("等待", button.getmContent());
        button.performClick(); // pause while waiting
        // The pause is written to DownloadDao at once by the click, before the looper is idled.
        assertEquals(DownloadManager.STATE_PAUSE, DownloadDao.get("a1").downloadState);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The AppInfoDao row keyed by the package name appears once the download's lookup has run.
        // Waiting for it lets the next assertion check that this late step did not override the
        // pause.
        TestSupport.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return AppInfoDao.findById("com.example.stephelper") != null; // the download's query id
            }
        });
        assertEquals(DownloadManager.STATE_PAUSE, DownloadDao.get("a1").downloadState);
        assertEquals("继续", button.getmContent());

        button.performClick(); // resume
        // Resuming must run the download through to STATE_COMPULE. The looper is idled afterwards
        // so the button label catches up with the stored state.
        waitState("a1", DownloadManager.STATE_COMPULE);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        DownloadInfo info = DownloadDao.get("a1");
        // The file length, the recorded appSize and the counted currentSize must all match, so a
        // short or repeated write fails here.
        assertEquals(info.appSize, new File(info.path).length());
        assertEquals(info.appSize, info.currentSize);
        assertEquals("安装", button.getmContent());

        button.performClick(); // install: the package installer is asked
        Intent install = TestSupport.nextStarted();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("file://" + info.path, install.getData().toString());

        // Stands in for the system reporting the package as installed once the user has gone
        // through the installer.
        packageChanged(Intent.ACTION_PACKAGE_ADDED, "com.example.stephelper");
        final File apk = new File(info.path);
        final Application app = RuntimeEnvironment.getApplication();
        TestSupport.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return shadowOf(app).peekNextStartedService() != null; // reported once the install is recorded
            }
        });
        // Only the file deletion is checked before the looper is idled. The DownloadDao state, the
        // InstalledAppDao row and the button label are checked after idle.
        assertFalse(apk.exists()); // deleted before the report
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(DownloadManager.STATE_OPEN, DownloadDao.get("a1").downloadState);
        assertNotNull(InstalledAppDao.findByPkg("com.example.stephelper"));
        assertEquals("打开", button.getmContent());

        // getNextStartedService takes the intent that peekNextStartedService only looked at in the
        // wait above.
        Intent report = shadowOf(app).getNextStartedService();
        assertEquals(AppReportService2.class.getName(), report.getComponent().getClassName());
        // Robolectric does not run a started service by itself. The test builds AppReportService2
        // from the reported intent and delivers one start command, and the success toast shows the
        // report's reply was handled.
        Robolectric.buildService(AppReportService2.class, report).create().startCommand(0, 1);
        TestSupport.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return "计步助手安装成功，积分已增加".equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    @Test
    public void commentSubmittedFromTheCommentTab() {
        TestSupport.signUp();
        // The controller is kept so this screen can be paused and resumed around a second detail
        // screen.
        ActivityController<AppDetailsActivity2> screen = openDetailScreen("a4");
        final AppDetailsActivity2 detail = screen.get();
        // another app's detail opened on top and closed again: this screen's app is the one commented
        screen.pause();
        // A second AppDetailsActivity2 is created and finished between pause and resume, so an app
        // id kept outside this instance would now belong to a2.
        openDetail("a2").findViewById(R.id.iv_top_bar_left).performClick();
        screen.resume();
        detail.findViewById(R.id.rb_comment).performClick();
        View want = detail.findViewById(R.id.tv_i_want_comment);
        want.performClick(); // not installed: no comment screen
        assertEquals("请安装该应用后再评论", ShadowToast.getTextOfLatestToast());
        // nextStarted returns null when nothing was started, so the refused click opened no
        // screen.
        assertNull(TestSupport.nextStarted());

        // Saving this InstalledAppDao row is enough for the comment check to treat the app as
        // installed.
        SysContainAppInfo installed = new SysContainAppInfo(); // the app is on the phone
        installed.pkgName = "com.example.sleep";
        InstalledAppDao.save(installed);
        want.performClick();
        Intent request = TestSupport.nextStarted();
        assertNotNull(request);
        final SubmitCommentActivity submit = Robolectric.buildActivity(SubmitCommentActivity.class, request).setup().get();
        submit.findViewById(R.id.tv_submit_comment).performClick();
        // Empty content is refused with a toast before any request is sent.
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
        ((EditText) submit.findViewById(R.id.et_comment_content)).setText("半夜总是误报");
        // The counter shows the typed length over a limit of 140, so the six-character text reads
        // 6/140.
        assertEquals("6/140", text(submit, R.id.tv_word_num));
        // Choosing the bad rating is why the bad-comment count reads 1 after the result comes
        // back.
        submit.findViewById(R.id.ll_bad_comment_desc).performClick();
        submit.findViewById(R.id.tv_submit_comment).performClick();
        TestSupport.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return submit.isFinishing();
            }
        });

        // the detail screen gets the result and lists the new comment
        shadowOf(detail).receiveResult(request, shadowOf(submit).getResultCode(), null);
        final XListView comments = (XListView) detail.findViewById(R.id.lv);
        TestSupport.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return "1人".equals(text(detail, R.id.tv_bad_comment_num));
            }
        });
        View row = comments.getAdapter().getView(1, null, comments);
        assertEquals("半夜总是误报", ((TextView) row.findViewById(R.id.tv_item_content)).getText().toString());
        // A second attempt after commenting is refused with a toast, even though the app is
        // installed.
        want.performClick(); // one comment a user
        assertEquals("此版本您已经评论过，请不要重复评论", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void commentsLoadMoreAfterAnOfflineTry() {
        TestSupport.signUp();
        // A one-element array lets the anonymous callback count replies, since captured locals
        // cannot be reassigned.
        final int[] sent = {0};
        // Eleven comments fill one page of ten and leave one for the second page, so the first
        // load-more has exactly one row to add.
        for (int i = 1; i <= 11; i++) { // two pages of comments on the water reminder
            DiscoSoftwareApi.submitComment(JsonBuilder.commentToJson("com.example.water", "", AppPreferences.getUserId(),
                    "5", "评论" + i, "", "", ""), new JsonResponseCallback() {
                public void onSuccess(String result) {
                    sent[0]++;
                }
            });
        }
        // All eleven submissions must be acknowledged before the detail screen opens, or its first
        // page could be fetched with some comments still missing.
        TestSupport.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return sent[0] == 11;
            }
        });
        AppDetailsActivity2 detail = openDetail("a5");
        detail.findViewById(R.id.rb_comment).performClick();
        final XListView comments = (XListView) detail.findViewById(R.id.lv);
        View footer = comments.getAdapter().getView(comments.getAdapter().getCount() - 1, null, comments);

        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        // The current network is saved so it can be restored after the offline click.
        NetworkInfo network = cm.getActiveNetworkInfo();
        // A null active network is what the footer click treats as offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        footer.performClick(); // offline: a message only
        shadowOf(cm).setActiveNetworkInfo(network);
        footer.performClick(); // online again: the second page
        // The wrapped adapter counts only comment rows. getAdapter also includes the header and
        // footer.
        final android.widget.ListAdapter rows = ((HeaderViewListAdapter) comments.getAdapter()).getWrappedAdapter();
        TestSupport.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                // The wait also ends on the no-more-comments toast, so an empty second page fails
                // the count check below instead of hanging.
                return rows.getCount() > 10 || "没有更多评论了".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertEquals(11, rows.getCount());
    }
}
