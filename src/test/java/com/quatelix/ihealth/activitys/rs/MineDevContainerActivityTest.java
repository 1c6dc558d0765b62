/*
 * Checks which device rows MineDevContainerActivity shows and what a row opens, when the list is
 * reached from the temperature statistics page and when it is reached from the mine tab of
 * MainActivity. The fragment is looked up by the tag MINE_DEV_FLAG_TAG. Where the flow passes
 * through a dialog or a tab switch, the main looper is idled so that posted work runs before the
 * next activity is read.
 */
package com.quatelix.ihealth.activitys.rs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.quatelix.ihealth.MainActivity;
import com.quatelix.ihealth.TestSupport;
import com.quatelix.ihealth.device.LinkDeviceFragment;
import com.quatelix.ihealth.device.MineDeviceFragment;
import com.quatelix.ihealth.device.TempDeviceFragment;
import com.theme.assist.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** My devices: the devices listed for a health type, and the device page a row opens. */
@RunWith(RobolectricTestRunner.class)
public class MineDevContainerActivityTest {

    /**
     * Checks only the view's own flag, not its parents, so a row is shown even inside a hidden
     * container; GONE and INVISIBLE both count as not shown.
     */
    private static boolean shown(MineDevContainerActivity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void temperatureListsItsDevicesAndOpensTheThermometerPage() {
        // "My devices" of the temperature statistics.
        HealthCountActivity.startA("temperature");
        TestSupport.<HealthCountActivity>startNext().findViewById(R.id.tv_divice_test_health_count).performClick();
        // The device-test link first asks for confirmation; the positive button leads on to the
        // device list.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        MineDevContainerActivity list = TestSupport.startNext();
        assertTrue(list.getSupportFragmentManager().findFragmentByTag("MINE_DEV_FLAG_TAG") instanceof MineDeviceFragment);
        // From temperature, only the pc304 and dt_8861 rows are visible.
        assertTrue(shown(list, R.id.view_mine_my_device_pc304));
        assertTrue(shown(list, R.id.view_mine_my_device_dt_8861));
        assertFalse(shown(list, R.id.view_mine_my_device_gs20g));
        assertFalse(shown(list, R.id.view_mine_my_device_pc_80b));
        assertFalse(shown(list, R.id.view_mine_my_device_bp_88a));
        assertFalse(shown(list, R.id.view_mine_my_device_ef700b4));

        list.findViewById(R.id.view_mine_my_device_dt_8861).performClick();
        // Opened from the statistics page, choosing a device finishes the list and opens the
        // device page in a new MineDevContainerActivity.
        assertTrue(list.isFinishing());
        MineDevContainerActivity page = TestSupport.startNext();
        LinkDeviceFragment fragment = (LinkDeviceFragment) page.getSupportFragmentManager().findFragmentByTag("MINE_DEV_FLAG_TAG");
        assertTrue(fragment instanceof TempDeviceFragment);
        // The thermometer page is checked through its image resource and through its visible next
        // button.
        assertEquals(R.drawable.sbcl_gmtwj_image,
                shadowOf(((ImageView) page.findViewById(R.id.iv_dev_img_mine_link_device))
                        .getDrawable()).getCreatedFromResId());
        assertTrue(shown(page, R.id.tv_next_btn_mine_link_device));
    }

    @Test
    public void fromTheMineTabAllButTwoAreListedAndTheListStaysOpen() {
        TestSupport.signUp();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.findViewById(android.R.id.tabs)).getChildAt(3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.item_main_mine_device).performClick();
        MineDevContainerActivity list = TestSupport.startNext();
        // Here gs20g and pc_80b are visible as well, while bp_88a and ef700b4 stay hidden.
        assertTrue(shown(list, R.id.view_mine_my_device_gs20g));
        assertTrue(shown(list, R.id.view_mine_my_device_pc_80b));
        assertFalse(shown(list, R.id.view_mine_my_device_bp_88a));
        assertFalse(shown(list, R.id.view_mine_my_device_ef700b4));

        list.findViewById(R.id.view_mine_my_device_pc304).performClick();
        // The list stays open. The intent carries a Bundle under arg_param1 that holds the type
        // and the model under arg_param1 and arg_param2.
        assertFalse(list.isFinishing());
        Intent next = TestSupport.nextStarted();
        Bundle args = next.getBundleExtra("arg_param1");
        assertEquals("bloodPressure", args.getString("arg_param1"));
        assertEquals(MineDeviceFragment.TYPE_DEVICE_PC304, args.getString("arg_param2"));
        // Opened from the mine tab, the device page only offers to buy the device.
        MineDevContainerActivity page = Robolectric.buildActivity(MineDevContainerActivity.class, next).setup().get();
        assertFalse(shown(page, R.id.tv_next_btn_mine_link_device));
    }
}
