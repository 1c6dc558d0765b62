/*
 * Robolectric tests of the mine tab. Each test signs up through openMineTab, which opens
 * MainActivity on its fourth tab, and then follows one path from there: the profile and score
 * updates, a refused user-info reply, nickname editing, the step goal, the password change,
 * feedback, upgrade and collections. Pages are reached by clicking an entry and building the
 * activity whose intent was started, through open or openWithController. The main controller is
 * kept in the field main so tests can pause and resume it. Server results are awaited by polling
 * with TestSupport.idleUntil, and two tests reach a non-public callback class and the server's
 * stored feedback by reflection.
 */
package com.quatelix.ihealth.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.quatelix.ihealth.MainActivity;
import com.quatelix.ihealth.TestSupport;
import com.quatelix.ihealth.activitys.DiscoNewsDetailActivity;
import com.quatelix.ihealth.activitys.FeedBackActivity;
import com.quatelix.ihealth.activitys.MyCollectionActivity2;
import com.quatelix.ihealth.activitys.SettingTargetActivity;
import com.quatelix.ihealth.activitys.rs.MainLoginActivity;
import com.quatelix.ihealth.activitys.rs.MineContainerActivity;
import com.quatelix.ihealth.activitys.rs.UserContainerActivity;
import com.quatelix.ihealth.base.JsonResponseCallback;
import com.quatelix.ihealth.database.CollectionDao;
import com.quatelix.ihealth.database.UserDataDao;
import com.quatelix.ihealth.model.InfoBean;
import com.quatelix.ihealth.model.rs.UserData;
import com.quatelix.ihealth.presenter.UserInfoPresenter;
import com.quatelix.ihealth.step.StepService;
import com.quatelix.ihealth.utils.AppPreferences;
import com.quatelix.ihealth.weiget.StepTargetDialog;
import com.quatelix.ihealth.weiget.UpgradeDialog;
import com.theme.assist.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

/** J7, J17-J21: the mine tab and the pages it opens, against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class MineTest {

    /**
     * Set by openMineTab, so every test calls that first. Pausing and resuming it stands for
     * returning to the main screen.
     */
    private ActivityController<MainActivity> main;

    /** Signs up and opens the main screen on its mine tab, once the server's user is shown. */
    private MainMineFragment openMineTab() {
        TestSupport.signUp();
        // Loads the user row saved at sign-up by the stored user id and writes it back with a
        // placeholder score. This way the wait below cannot be met by the local copy alone.
        UserData stored = UserDataDao.findById(UserData.class, AppPreferences.getUserId());
        stored.integral = "-"; // what the server's /user/userInfo answers replaces it
        UserDataDao.update(stored);
        main = Robolectric.buildActivity(MainActivity.class).setup();
        ((ViewGroup) main.get().findViewById(android.R.id.tabs)).getChildAt(3).performClick();
        // The fourth tab child (index 3) switches fragments. Idling the main looper lets the
        // fragment transaction run before the fragment is looked up by its tag.
        shadowOf(Looper.getMainLooper()).idle();
        final MainMineFragment mine = (MainMineFragment) main.get().getSupportFragmentManager().findFragmentByTag("我的");
        // Ready only when the score reads 0, which means the server's answer has replaced the
        // placeholder.
        TestSupport.idleUntil(() -> "积分：0".equals(mine.integralText.getText().toString()));
        return mine;
    }

    /** Taps an entry of a screen and creates the activity the app asked for. */
    private static <T extends Activity> T open(Activity from, int entry) {
        // Clicks and then idles, so posted work has run before the started intent is used. The
        // returned type comes from the caller's assignment, and a mismatch fails there with a
        // ClassCastException.
        from.findViewById(entry).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return TestSupport.startNext();
    }

    /** As open, keeping the activity's controller to drive its life cycle. */
    private static <T extends Activity> ActivityController<T> openWithController(Activity from, int entry, Class<T> clazz) {
        from.findViewById(entry).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Unlike open, the class is given explicitly and the next started intent becomes the
        // activity's intent, so the caller can drive its life cycle.
        return Robolectric.buildActivity(clazz, TestSupport.nextStarted()).setup();
    }

    /**
     * The root may be an Activity, a Dialog or a View. Anything else is cast to View, so other
     * types fail with a ClassCastException.
     */
    private static String text(Object root, int id) {
        android.view.View view = root instanceof Activity ? ((Activity) root).findViewById(id)
                : root instanceof Dialog ? ((Dialog) root).findViewById(id) : ((android.view.View) root).findViewById(id);
        return ((TextView) view).getText().toString();
    }

    /** J17, J19: the tab shows the signed-in user, follows the score broadcast and opens the points page with it. */
    @Test
    public void tabShowsTheUserAndItsPoints() {
        MainMineFragment mine = openMineTab();
        assertEquals("ID：" + AppPreferences.getUserId(), mine.userIdText.getText().toString());
        assertEquals("积分：0", mine.integralText.getText().toString());

        // Both updates are delivered on the main looper; the idle lets them land before the texts
        // are read.
        UserInfoPresenter.updateUserScoreInfo("15");
        UserInfoPresenter.updateUserNameInfo("小明");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("积分：15", mine.integralText.getText().toString());
        assertEquals("小明", mine.userNameText.getText().toString());

        // The points page opened from the tab shows the score just set, 15, as bare digits.
        MineContainerActivity points = open(main.get(), R.id.item_main_mine_integral_desc);
        assertEquals("15", text(points, R.id.tv_current_score_integral_desc));
    }

    /** J17: a user-info reply that carries no user (a refusal) leaves the tab's user as it was. */
    @Test
    public void refusedUserInfoKeepsTheShownUser() throws Exception {
        MainMineFragment mine = openMineTab();
        // UserInfoCallback is looked up by name, and its constructor taking a UserInfoPresenter is
        // made accessible by reflection so the test can call onSuccess directly.
        java.lang.reflect.Constructor<?> callback = Class.forName("com.quatelix.ihealth.presenter.UserInfoCallback")
                .getDeclaredConstructor(UserInfoPresenter.class);
        callback.setAccessible(true);
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run); // a failing parse task fails the test
        ((JsonResponseCallback) callback.newInstance(new UserInfoPresenter(main.get(), mine)))
                .onSuccess("{\"status\":104,\"res\":\"用户不存在\"}");
        // The reply has status 104 and a string res instead of a user object. After idling, the
        // score must still read 0, as before.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("积分：0", mine.integralText.getText().toString());
    }

    /** J17 (J8 from the tab): a nickname edited from the personal data page shows there and on the tab on return. */
    @Test
    public void personalDataEditShowsOnReturn() {
        MainMineFragment mine = openMineTab();
        // The personal page keeps its controller so it can be paused and resumed after the edit.
        ActivityController<MineContainerActivity> personalPage = openWithController(main.get(),
                R.id.rl_user_info_main_mine, MineContainerActivity.class);
        MineContainerActivity personal = personalPage.get();
        UserContainerActivity edit = open(personal, R.id.item_username_mine_person);
        ((EditText) edit.findViewById(R.id.et_username_user)).setText("跑步达人");
        // The next button submits the nickname; the wait ends once the edit page is finishing.
        edit.findViewById(R.id.tv_next_btn_user_contanier).performClick();
        TestSupport.idleUntil(edit::isFinishing);

        // Pausing and resuming each screen stands for returning to it; the nickname is checked on
        // each one afterwards.
        personalPage.pause().resume();
        assertEquals("跑步达人", text(personal.findViewById(R.id.item_username_mine_person), R.id.tv_item_value));
        main.pause().resume();
        assertEquals("跑步达人", mine.userNameText.getText().toString());
    }

    /** J18: a custom goal typed in the step-goal dialog is what the sport tab aims at on return. */
    @Test
    public void customGoalReachesTheSportTab() throws Exception {
        openMineTab();
        ActivityController<SettingTargetActivity> target = openWithController(main.get(),
                R.id.item_main_mine_sport_target, SettingTargetActivity.class);
        // rl_custom_steps opens a StepTargetDialog, which is read back as the latest dialog.
        target.get().findViewById(R.id.rl_custom_steps).performClick();
        StepTargetDialog dialog = (StepTargetDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.bt_confirm).performClick(); // nothing typed: refused
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.et_target)).setText("8000");
        // Confirming 8000 closes the dialog, and the page then shows the goal in its custom-steps
        // label.
        dialog.findViewById(R.id.bt_confirm).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("自定义目标（8000步）", text(target.get(), R.id.tv_custom_steps));

        // Back is tapped and the page's life cycle is ended before the sport tab is opened.
        target.get().findViewById(R.id.iv_top_bar_left).performClick();
        target.pause().stop().destroy();
        android.app.Application app = main.get().getApplication();
        // The sport tab needs an accelerometer and a bound StepService. The sensor is added, and
        // the bind is answered with the binder of a service built here.
        shadowOf((android.hardware.SensorManager) app.getSystemService(android.content.Context.SENSOR_SERVICE))
                .addSensor(org.robolectric.shadows.ShadowSensor.newInstance(android.hardware.Sensor.TYPE_ACCELEROMETER));
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, StepService.class),
                new android.content.ComponentName(app, StepService.class),
                Robolectric.buildService(StepService.class).create().get().onBind(null));
        ((ViewGroup) main.get().findViewById(android.R.id.tabs)).getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Pause and resume so the sport tab reads the goal as on a return.
        main.pause().resume();
        MainSportFragment sport = (MainSportFragment) main.get().getSupportFragmentManager().findFragmentByTag("运动");
        // The arc's max is read from its private field by reflection. It must be 8000, and the
        // custom-target flag must be set.
        java.lang.reflect.Field max = sport.arcProgress.getClass().getDeclaredField("max");
        max.setAccessible(true);
        assertEquals(8000, max.getInt(sport.arcProgress));
        assertTrue(AppPreferences.getIsCustomTargetSteps());
    }

    /** J7: a wrong old password is refused by the server; the right one closes the app's screens for the login screen. */
    @Test
    public void changePasswordEndsAtTheLoginScreen() {
        openMineTab();
        MineContainerActivity setting = open(main.get(), R.id.item_user_setting);
        final MineContainerActivity pwd = open(setting, R.id.item_fix_pwd_mine_setting);
        ((EditText) pwd.findViewById(R.id.et_mine_fix_pwd_oldpwd)).setText("000000");
        ((EditText) pwd.findViewById(R.id.et_mine_fix_pwd_newpwd)).setText("654321");
        pwd.findViewById(R.id.tv_mine_fix_pwd_sure).performClick();
        // A wrong old password only brings the server's error toast, and no activity is started.
        TestSupport.idleUntil(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(TestSupport.nextStarted());

        ((EditText) pwd.findViewById(R.id.et_mine_fix_pwd_oldpwd)).setText("123456");
        pwd.findViewById(R.id.tv_mine_fix_pwd_sure).performClick();
        // With 123456 as the old password the page finishes and the login screen is started.
        TestSupport.idleUntil(pwd::isFinishing);
        assertEquals(MainLoginActivity.class.getName(), TestSupport.nextStarted().getComponent().getClassName());
        // Both the main screen and the settings page must be finishing, so only the login screen
        // is left.
        assertTrue(main.get().isFinishing());
        assertTrue(setting.isFinishing());
    }

    /** J20: feedback is refused empty, then stored by the server with the user and the contact. */
    @Test
    public void feedbackStored() throws Exception {
        openMineTab();
        FeedBackActivity feedback = open(main.get(), R.id.item_user_suggestion);
        // The empty check is asserted at once, without idling, so it happens before any request.
        feedback.findViewById(R.id.tv_next_btn_feedback).performClick();
        assertEquals("请输入您的意见", ShadowToast.getTextOfLatestToast());
        // nanoTime makes the text unique, so the server's list can only match this run's feedback.
        String detail = "计步偶尔不准 " + System.nanoTime();
        ((EditText) feedback.findViewById(R.id.et_submit)).setText(detail);
        ((EditText) feedback.findViewById(R.id.et_linkway)).setText("13900000000");
        feedback.findViewById(R.id.tv_next_btn_feedback).performClick();
        TestSupport.idleUntil(() -> "您的反馈已提交，谢谢您的参与".equals(ShadowToast.getTextOfLatestToast()));

        // The running server's list (its classes live in the JVM's own class loader, not Robolectric's).
        java.lang.reflect.Field stored = ClassLoader.getSystemClassLoader()
                .loadClass("com.quatelix.stubserver.Content").getDeclaredField("feedback");
        // The field is static, read with a null target, and its string form must contain the text,
        // the user id and the contact.
        stored.setAccessible(true);
        String all = String.valueOf(stored.get(null));
        assertTrue(all, all.contains(detail) && all.contains(AppPreferences.getUserId()) && all.contains("13900000000"));
    }

    /** J20: about shows the installed version; the server offers a newer one; the dialog downloads it and hands it to the installer. */
    @Test
    public void upgradeDialogFromANewerVersion() {
        openMineTab();
        final MineContainerActivity setting = open(main.get(), R.id.item_user_setting);
        // The about page shows version 1.0. The version check then asks the server, and the test
        // waits for an UpgradeDialog offering 1.1.
        assertEquals("版本 1.0", text(open(setting, R.id.item_abount_we_mine_setting), R.id.tv_version));
        setting.findViewById(R.id.item_check_new_version_mine_setting).performClick();
        TestSupport.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof UpgradeDialog);
        UpgradeDialog dialog = (UpgradeDialog) ShadowDialog.getLatestDialog();
        assertEquals("发现新版本 1.1", text(dialog, R.id.tv_title_upgrade_view));

        // Registers 50000 available blocks for the external storage directory, so any free-space
        // query on it during the download sees room.
        org.robolectric.shadows.ShadowStatFs.registerStats(android.os.Environment.getExternalStorageDirectory(), 100000, 50000, 50000);
        dialog.findViewById(R.id.btn_pos_upgrade_view).performClick();
        final Intent[] installer = {null};
        // Started intents are taken in order until one with ACTION_VIEW appears, and the others
        // are dropped. The array holds the result because the lambda cannot assign a local.
        TestSupport.idleUntil(() -> {
            for (Intent next; installer[0] == null && (next = TestSupport.nextStarted()) != null; ) {
                installer[0] = Intent.ACTION_VIEW.equals(next.getAction()) ? next : null;
            }
            return installer[0] != null;
        });
        Intent install = installer[0];
        // The installer intent has the package-archive type and points at a non-empty downloaded
        // file, and by then the dialog has closed.
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(new File(install.getData().getPath()).length() > 0);
        assertFalse(dialog.isShowing());
    }

    /** J21: a news collected on its detail page is listed; uncollected there, it leaves the list. */
    @Test
    public void collectionListed() {
        openMineTab();
        // Opens news n7 with type "1". The page counts as loaded once CollectionDao holds a row
        // for n7, and only then is the collect button tapped and its checkbox awaited.
        DiscoNewsDetailActivity.startA("n7", null, "1");
        final DiscoNewsDetailActivity detail = TestSupport.startNext();
        TestSupport.idleUntil(() -> CollectionDao.findById("n7") != null);
        detail.findViewById(R.id.ll_bottom_collection).performClick();
        TestSupport.idleUntil(() -> ((CheckBox) detail.findViewById(R.id.cb_bottom_collection)).isChecked());

        final MyCollectionActivity2 collection = open(main.get(), R.id.item_main_mine_collection);
        TestSupport.idleUntil(() -> titles(collection).contains("心电图能看出什么"));

        // Tapping again on the still-open detail page uncollects the news, and the open list must
        // drop the title without being reopened.
        detail.findViewById(R.id.ll_bottom_collection).performClick();
        TestSupport.idleUntil(() -> !titles(collection).contains("心电图能看出什么"));
    }

    /**
     * Keeps only InfoListBean items, so other rows in the adapter are skipped; titles are compared
     * whole.
     */
    private static List<String> titles(MyCollectionActivity2 collection) {
        ListAdapter adapter = ((android.widget.ListView) collection.findViewById(R.id.lv_mycollection)).getAdapter();
        List<String> titles = new java.util.ArrayList<String>();
        for (int i = 0; i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            if (item instanceof InfoBean.InfoListBean) {
                titles.add(((InfoBean.InfoListBean) item).title);
            }
        }
        return titles;
    }
}
