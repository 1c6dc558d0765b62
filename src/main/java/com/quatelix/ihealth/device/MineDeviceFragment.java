/*
 * Shows a list of measuring devices and opens the page for the one tapped. The arguments give the
 * health type and the entry point, and the entry decides the mode. From the main mine entry,
 * initView hides two items and sets the health type to bloodPressure, and clicks leave this screen
 * open. From any other entry, only the items for the health type are shown, and a click finishes
 * the host activity. onDeviceItemClick passes health type, device type and entry to
 * MineDevContainerActivity, with a page type for each device.
 */
package com.quatelix.ihealth.device;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.quatelix.ihealth.activitys.rs.MineDevContainerActivity;
import com.quatelix.ihealth.base.BaseFragment;
import com.quatelix.ihealth.database.UserDataDao;
import com.quatelix.ihealth.health.Weight2RsActivity;
import com.quatelix.ihealth.model.rs.UserData;
import com.quatelix.ihealth.utils.AppContext;
import com.quatelix.ihealth.utils.AppPreferences;
import com.quatelix.ihealth.utils.LogUtil;
import com.quatelix.ihealth.utils.ToastUtil;
import com.quatelix.ihealth.weiget.RsMineItemView;
import com.quatelix.ihealth.weiget.RsTopBar;
import com.theme.assist.R;

/**
 * 个人设备;
 */
public class MineDeviceFragment extends BaseFragment {

    /**
     * Bundle keys: 1 is the health type, 2 the device type and 3 the entry point. ARG_PARAM2 is
     * only written here, never read.
     */
    private static final String ARG_PARAM1 = "arg_param1";
    private static final String ARG_PARAM2 = "arg_param2";
    private static final String ARG_PARAM3 = "arg_param3";

    /**
     * Entry value compared with the ARG_PARAM3 argument. It chooses between the full and the
     * filtered list in initView, and it decides whether a click finishes the host.
     */
    public static final String TYPE_FROM_MAIN_MINE = "type_from_main_mine";
    /**
     * Device type values put under ARG_PARAM2 when the matching item is clicked.
     * TYPE_DEVICE_EF700B4 is never sent, because that item opens its own activity.
     */
    public static final String TYPE_DEVICE_EF700B4 = "device_ef700b4";
    public static final String TYPE_DEVICE_BP_88A = "device_bp_88a";
    public static final String TYPE_DEVICE_GS20G = "device_gs20g";
    public static final String TYPE_DEVICE_DT_8861 = "device_dt_8861";
    public static final String TYPE_DEVICE_PC_80B = "device_pc_80b";
    public static final String TYPE_DEVICE_PC304 = "device_pc304"; //血压血糖等


    /**
     * Read from the arguments, then overwritten by initView for the main entry and by most clicks;
     * the pc304 click sends whatever value it holds.
     */
    private String healthType; // 当前测试的指标
    private String fromType; // 点击入口

    @ViewInject(R.id.top_bar_mine_my_device)
    RsTopBar topBar;

    @ViewInject(R.id.view_mine_my_device_pc304)
    RsMineItemView pc304Item;

    @ViewInject(R.id.view_mine_my_device_gs20g)
    RsMineItemView gs20gItem;

    @ViewInject(R.id.view_mine_my_device_ef700b4)
    RsMineItemView ef700b4Item;

    @ViewInject(R.id.view_mine_my_device_dt_8861)
    RsMineItemView dt8861Item;

    @ViewInject(R.id.view_mine_my_device_bp_88a)
    RsMineItemView bp88aItem;

    @ViewInject(R.id.view_mine_my_device_pc_80b)
    RsMineItemView pc80bItem;

    /**
     * Stores the given bundle as the arguments; onCreate reads ARG_PARAM1 and ARG_PARAM3 from it.
     */
    public static MineDeviceFragment instance(Bundle args) {
        MineDeviceFragment fragment = new MineDeviceFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            healthType = getArguments().getString(ARG_PARAM1);
            fromType = getArguments().getString(ARG_PARAM3);
        }
    }

    @OnClick({R.id.view_mine_my_device_pc304, R.id.view_mine_my_device_gs20g,
            R.id.view_mine_my_device_ef700b4, R.id.view_mine_my_device_dt_8861,
            R.id.view_mine_my_device_bp_88a, R.id.view_mine_my_device_pc_80b})
    void onDeviceItemClick(View view) {
        Bundle bdl = new Bundle();
        switch (view.getId()) {
            case R.id.view_mine_my_device_pc304:
                bdl.putString(ARG_PARAM1, healthType);
                bdl.putString(ARG_PARAM2, TYPE_DEVICE_PC304);
                bdl.putString(ARG_PARAM3, fromType);
                MineDevContainerActivity.startA(bdl,
                        MineDevContainerActivity.MineDevPageType.MINE_LINK_DIVECE_FRAGMENT);
                break;
            case R.id.view_mine_my_device_gs20g:
                // The profile check applies only outside the main entry, and only when a user
                // record exists for the stored id, so a missing record lets the click through. A
                // zero height or gender, or an empty age, shows a toast and returns before any
                // page opens and before the host is finished.
                if (!TYPE_FROM_MAIN_MINE.equals(fromType)) { // 测试身高/性别/年龄是否完善
                    UserData userData = UserDataDao.findById(UserData.class, AppPreferences.getUserId());
                    if (userData != null) {
                        if (userData.height == 0 || userData.gender == 0 || TextUtils.isEmpty(userData.age)) {
                            ToastUtil.showLongToast(AppContext.getContext(), "\u8bf7\u5b8c\u5584\u8eab\u9ad8, \u6027\u522b, \u5e74\u9f84\u4fe1\u606f");
                            return;
                        }
                    }
                }
                // Weight is set for this device whatever health type came in.
                healthType = "weight";
                bdl.putString(ARG_PARAM1, healthType);
                bdl.putString(ARG_PARAM2, TYPE_DEVICE_GS20G);
                bdl.putString(ARG_PARAM3, fromType);
                MineDevContainerActivity.startA(bdl,
                        MineDevContainerActivity.MineDevPageType.MINE_LINK_WEIGHT_YKB_DIVECE_FRAGMENT);
                break;
            case R.id.view_mine_my_device_ef700b4:
                healthType = "weight";
                // Opens its own activity directly and passes only the entry value, not the health
                // or device type.
                Intent intent = new Intent(context, Weight2RsActivity.class);
                intent.putExtra(ARG_PARAM3, fromType);
                startActivity(intent);
                break;
            case R.id.view_mine_my_device_dt_8861:
                healthType = "temperature";
                LogUtil.d("mHealthType :  " + healthType + "  deviceType :" + TYPE_DEVICE_DT_8861);
                bdl.putString(ARG_PARAM1, healthType);
                bdl.putString(ARG_PARAM2, TYPE_DEVICE_DT_8861);
                bdl.putString(ARG_PARAM3, fromType);
                MineDevContainerActivity.startA(bdl,
                        MineDevContainerActivity.MineDevPageType.MINE_LINK_TEMPERATURE_GM_DIVECE_FRAGMENT);
                break;
            case R.id.view_mine_my_device_bp_88a:
                healthType = "bloodPressure";
                bdl.putString(ARG_PARAM1, healthType);
                bdl.putString(ARG_PARAM2, TYPE_DEVICE_BP_88A);
                bdl.putString(ARG_PARAM3, fromType);
                MineDevContainerActivity.startA(bdl,
                        MineDevContainerActivity.MineDevPageType.MINE_LINK_BLOODPRESSURE_TT_DIVECE_FRAGMENT);
                break;
            // The ECG device uses the same page type as pc304; the device type under ARG_PARAM2
            // tells them apart.
            case R.id.view_mine_my_device_pc_80b:
                healthType = "ECG";
                bdl.putString(ARG_PARAM1, healthType);
                bdl.putString(ARG_PARAM2, TYPE_DEVICE_PC_80B);
                bdl.putString(ARG_PARAM3, fromType);
                MineDevContainerActivity.startA(bdl,
                        MineDevContainerActivity.MineDevPageType.MINE_LINK_DIVECE_FRAGMENT);
                break;
        }
        // Outside the main entry, the host must be a MineDevContainerActivity; it is finished once
        // any item has opened a page.
        if (!TYPE_FROM_MAIN_MINE.equals(fromType))
            ((MineDevContainerActivity) context).finish();
    }

    @Override
    protected View createView(LayoutInflater inflater) {
        rootView = inflater.inflate(R.layout.fragment_mine_my_device, null);
        return rootView;
    }

    @Override
    protected void initView() {
        // Outside the main entry, every item is hidden first and then shown again by health type,
        // so an unknown type leaves the list empty. pc304 shows for every listed type, pc80b only
        // for ECG and dt8861 only for temperature.
        if (!TYPE_FROM_MAIN_MINE.equals(fromType)) {
            // 首先全部隐藏起来
            gs20gItem.setVisibility(View.GONE);
            ef700b4Item.setVisibility(View.GONE);
            pc304Item.setVisibility(View.GONE);
            dt8861Item.setVisibility(View.GONE);
            bp88aItem.setVisibility(View.GONE);
            pc80bItem.setVisibility(View.GONE);

            // 按照健康体征指标显示
            switch (healthType) {
                case "bloodPressure":
                    pc304Item.setVisibility(View.VISIBLE);
                    break;
                case "oxygen":
                    pc304Item.setVisibility(View.VISIBLE);
                    break;
                case "weight":
                    gs20gItem.setVisibility(View.VISIBLE);
                    break;
                case "bloodGlucose":
                    pc304Item.setVisibility(View.VISIBLE);
                    break;
                case "ECG":
                    pc304Item.setVisibility(View.VISIBLE);
                    pc80bItem.setVisibility(View.VISIBLE);

                    break;
                case "temperature":
                    pc304Item.setVisibility(View.VISIBLE);
                    dt8861Item.setVisibility(View.VISIBLE);

                    break;
            }
        } else {
            // The main entry keeps the layout's items except bp88a and ef700b4, and sets
            // bloodPressure so the pc304 click has a health type to send.
            bp88aItem.setVisibility(View.GONE);
            ef700b4Item.setVisibility(View.GONE);
            healthType = "bloodPressure";
        }
    }

    @Override
    protected void initListener() {
        // Top-bar clicks go to MineDeviceTopBarListener, whose left button finishes the host
        // activity.
        topBar.setOnTopBarClickListener(new MineDeviceTopBarListener(this));
    }

    @Override
    protected void initData() {

    }
}
