/*
 * Shows a device-binding page whose image and button layout depend on the arguments it was opened
 * with. onCreate reads the device type, the device model and the page source from the arguments.
 * initView picks the picture from the model and decides whether the next button shows, and
 * initListener routes both buttons to onClick. The next button hands the model to nextBtnClick,
 * which does nothing here and is left for subclasses. The pay button opens a product web page
 * looked up for the current user and device type.
 */
package com.quatelix.ihealth.device;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quatelix.ihealth.base.BaseFragment;
import com.quatelix.ihealth.database.DeviceProductDao;
import com.quatelix.ihealth.utils.AppContext;
import com.quatelix.ihealth.utils.AppPreferences;
import com.quatelix.ihealth.weiget.RsTopBar;
import com.theme.assist.R;

public class LinkDeviceFragment extends BaseFragment {
    protected static final int FLAG_DEFAULT = 0x100;
    protected TextView         nextButton;
    protected ImageView        deviceImage;
    protected TextView         payButton;
    //设备类型
    protected String           deviceType;
    //设备品牌型号
    protected String           deviceModel;
    //页面来源类型
    protected String           pageType;
    protected RsTopBar         topBar;

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Without an arguments bundle all three fields stay null, and the equals checks below,
            // being called on string literals, then simply match nothing.
            deviceType = getArguments().getString(ARG_PARAM1);
            deviceModel = getArguments().getString(ARG_PARAM2);
            pageType = getArguments().getString(ARG_PARAM3);
        }
    }

    @Override protected View createView(LayoutInflater inflater) {
        rootView = inflater.inflate(R.layout.fragment_mine_bind_device, null);
        return rootView;
    }

    @Override protected void initView() {
        topBar = (RsTopBar) rootView.findViewById(R.id.top_bar_mine_link_device);
        nextButton = (TextView) rootView.findViewById(R.id.tv_next_btn_mine_link_device);
        deviceImage = (ImageView) rootView.findViewById(R.id.iv_dev_img_mine_link_device);
        payButton = (TextView) rootView.findViewById(R.id.tv_pay_mine_link_device);

        //根据不同的设备显示出来不同的设备图片
        if ("device_pc304".equals(deviceModel)) {
            // A model that matches none of these, or a null model, sets no image here, so the view
            // keeps whatever the layout gives it.
            deviceImage.setImageResource(R.drawable.sbcl_xy_0502004_dev_image);
        } else if ("device_ef700b4".equals(deviceModel)) {
            deviceImage.setImageResource(R.drawable.sbcl_pttzc_0502004_dev_image);
        } else if ("device_gs20g".equals(deviceModel)) {
            deviceImage.setImageResource(R.drawable.sbcl_ykb_image);
        } else if ("device_dt_8861".equals(deviceModel)) {
            deviceImage.setImageResource(R.drawable.sbcl_gmtwj_image);
        } else if ("device_bp_88a".equals(deviceModel)) {
            deviceImage.setImageResource(R.drawable.sbcl_mbb_image);
        } else if ("device_pc_80b".equals(deviceModel)) {
            deviceImage.setImageResource(R.drawable.sbcl_krk_image);
        }

        //此类型下不显示下一步按钮
        if ("type_from_main_mine".equals(pageType)) {
            // Opened from the mine page, the next button is hidden and the pay button is restyled
            // as the main centred button, with 22dp white text.
            nextButton.setVisibility(View.GONE);
            payButton.setBackgroundResource(R.drawable.dl_02_01_tj_button_selector);
            payButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
            payButton.setTextColor(AppContext.getColor(R.color.white));
            payButton.setGravity(Gravity.CENTER);
        } else {
            nextButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Nothing to load here, because everything the page needs comes from the arguments.
     */
    @Override protected void initData() {

    }

    @Override protected void initListener() {
        // Only the left top-bar click acts, and it closes the hosting activity.
        topBar.setOnTopBarClickListener(new LinkDeviceTopBarListener(this));

        // Both buttons share this fragment's onClick, which tells them apart by view id.
        nextButton.setOnClickListener(this);
        payButton.setOnClickListener(this);
    }

    @Override public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_next_btn_mine_link_device:
                nextBtnClick(deviceModel);
                break;
            case R.id.tv_pay_mine_link_device:
                // The lookup is keyed by the stored user id and deviceType, not by deviceModel.
                String url = DeviceProductDao.findProductUrl(AppPreferences.getUserId(), deviceType);
                //如果未查到则加载默认网页
                if (null == url) {
                    // Used whenever the lookup returns null.
                    url = "http://www.product-site.example/";
                }
                // An ACTION_VIEW intent with a web URI lets whichever app handles links open the
                // page.
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                AppContext.startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * 点击下一步按钮时调用，由子类实现
     */
    public void nextBtnClick(String device) {
    }
}
