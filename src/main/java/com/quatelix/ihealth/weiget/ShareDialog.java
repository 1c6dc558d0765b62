/*
 * Wraps a bottom-anchored Dialog of platform icons around a UMSocialService share controller.
 * setShareType or setShareContent loads the text and URL into the controller and then shows the
 * sheet. Tapping an icon checks that the platform's app is installed, dismisses the sheet and
 * posts the share with this object as listener, and onComplete reports the outcome as a toast.
 * Content must be set before a platform is tapped, since postShare sends whatever the controller
 * currently holds.
 */
package com.quatelix.ihealth.weiget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Toast;

import com.quatelix.ihealth.api.ApiUrls;
import com.quatelix.ihealth.model.rs.MainHealthData;
import com.quatelix.ihealth.utils.AppPreferences;
import com.quatelix.ihealth.utils.JsonUtil;
import com.theme.assist.R;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.StatusCode;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener;

/**
 * Bottom sheet of share platforms (WeChat friend, WeChat moments, Weibo, QQ). setShareType builds
 * the text and page of the health or sport share and shows the sheet; with nothing to share it
 * only tells so.
 */
public class ShareDialog implements View.OnClickListener, SnsPostListener {

    public enum ShareType {
        SHARE_HEALTH, SHARE_SPORT
    }

    private final Context context;
    private final Dialog dialog;
    /**
     * Obtained from the factory under the descriptor "com.umeng.share"; its share content and URL
     * are set before each showing.
     */
    private final UMSocialService controller = UMServiceFactory.getUMSocialService("com.umeng.share");

    public ShareDialog(Context context) {
        this.context = context;
        dialog = new Dialog(context, R.style.MyDialogStyle);
        dialog.setContentView(R.layout.view_bottom_share);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        // Bottom gravity with full width and wrap-content height makes the dialog sit as a sheet
        // along the bottom edge.
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.findViewById(R.id.iv_share_weixin).setOnClickListener(this);
        dialog.findViewById(R.id.iv_share_weixin_f).setOnClickListener(this);
        dialog.findViewById(R.id.iv_share_weibo).setOnClickListener(this);
        dialog.findViewById(R.id.iv_share_qq).setOnClickListener(this);
    }

    public void setShareType(ShareType type) {
        // Appended straight after "userid=" in both share URLs; the sheet opens only after the
        // controller has both content and URL.
        String userId = AppPreferences.getUserId();
        if (type == ShareType.SHARE_HEALTH) {
            String content = healthContent();
            // With no health readings the method returns before touching the controller, so the
            // sheet never opens.
            if (content == null) {
                Toast.makeText(context, R.string.share_health_no_data, Toast.LENGTH_SHORT).show();
                return;
            }
            controller.setShareContent(content);
            controller.setShareUrl(ApiUrls.SHARE_HEALTH + "userid=" + userId);
        } else {
            // A sport share requires a login, checked here; a health share does not.
            if (!AppPreferences.getIsLogin()) {
                Toast.makeText(context, R.string.share_sport_no_login, Toast.LENGTH_SHORT).show();
                return;
            }
            controller.setShareContent(context.getString(R.string.share_sport_content));
            controller.setShareUrl(ApiUrls.SHARE_SPORT + "userid=" + userId);
        }
        dialog.show();
    }

    /** Shows the sheet for a page of its own, e.g. a news detail: its title and address. */
    public void setShareContent(String content, String url) {
        // No checks: the sheet opens with whatever content and url are passed.
        controller.setShareContent(content);
        controller.setShareUrl(url);
        dialog.show();
    }

    /**
     * The latest readings of the health tab, one phrase per indicator with a value; null when there
     * is none.
     */
    private String healthContent() {
        String json = AppPreferences.getMainHealthData();
        // An empty stored string skips parsing and counts as no data.
        MainHealthData data = TextUtils.isEmpty(json) ? null : JsonUtil.json2Bean(json, MainHealthData.class);
        if (data == null || data.list == null) {
            return null;
        }
        StringBuilder text = new StringBuilder();
        // Each known indicator with a non-empty value adds its formatted phrase. For example,
        // entries weight "60" and an unknown name "steps" produce only the weight phrase, and a
        // list with no usable entry yields null.
        for (MainHealthData.MainHealth health : data.list) {
            int id = contentOf(health.name);
            if (id != 0 && !TextUtils.isEmpty(health.value)) {
                text.append(context.getString(id, health.value));
            }
        }
        // The share_health_content prefix is added only when at least one phrase was built.
        return text.length() == 0 ? null : context.getString(R.string.share_health_content) + text;
    }

    private static int contentOf(String name) {
        if ("bloodPressure".equals(name)) return R.string.share_health_bloodPressureContent;
        if ("temperature".equals(name)) return R.string.share_health_temperatureContent;
        if ("bloodGlucose".equals(name)) return R.string.share_health_bloodGlucoseContent;
        if ("oxygen".equals(name)) return R.string.share_health_oxygenContent;
        if ("ECG".equals(name)) return R.string.share_health_ECGContent;
        if ("weight".equals(name)) return R.string.share_health_weightContent;
        // 0 marks an unknown name; resource ids are never 0, so the caller can test for it.
        return 0;
    }

    @Override
    public void onClick(View view) {
        SHARE_MEDIA media;
        int id = view.getId();
        if (id == R.id.iv_share_weixin) {
            media = SHARE_MEDIA.WEIXIN;
        } else if (id == R.id.iv_share_weixin_f) {
            media = SHARE_MEDIA.WEIXIN_CIRCLE;
        } else if (id == R.id.iv_share_weibo) {
            media = SHARE_MEDIA.SINA;
        } else {
            // Any id other than the first three is taken as QQ.
            media = SHARE_MEDIA.QQ;
        }
        // The check runs before dismiss, so a missing app leaves the sheet open; QQ gets
        // share_no_qq, every other platform share_no_weixin.
        if (!UMSocialService.isClientInstalled(context, media)) {
            Toast.makeText(context, media == SHARE_MEDIA.QQ ? R.string.share_no_qq : R.string.share_no_weixin,
                    Toast.LENGTH_SHORT).show();
            return;
        }
        // The sheet is dismissed before posting; the result arrives later in onComplete.
        dialog.dismiss();
        controller.postShare(context, media, this);
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onComplete(SHARE_MEDIA media, int eCode, Object entity) {
        // Only success shows the success toast; a cancel is silent and any other code shows the
        // failure toast.
        if (eCode == StatusCode.ST_CODE_SUCCESSED) {
            Toast.makeText(context, "分享成功", Toast.LENGTH_SHORT).show();
        } else if (eCode != StatusCode.ST_CODE_ERROR_CANCEL) {
            Toast.makeText(context, "分享失败", Toast.LENGTH_SHORT).show();
        }
    }
}
