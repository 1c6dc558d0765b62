/*
 * Uploads one health reading and, when the reply parses, spreads the result: a toast whose text
 * depends on isadd, a score broadcast, the cached body weight, two EventBus posts and the view
 * update. The reading is kept in reportData so parseReportResult can use it once the reply
 * arrives.
 */
package com.quatelix.ihealth.presenter;

import android.content.Context;

import com.quatelix.ihealth.api.ApiRequests;
import com.quatelix.ihealth.base.JsonResponseCallback;
import com.quatelix.ihealth.model.rs.HealthCountAllData;
import com.quatelix.ihealth.model.rs.HealthReportAllData;
import com.quatelix.ihealth.model.rs.MainHealthData;
import com.quatelix.ihealth.presenter.view.HealthReportView;
import com.quatelix.ihealth.utils.AppContext;
import com.quatelix.ihealth.utils.AppPreferences;
import com.quatelix.ihealth.utils.JsonUtil;
import com.quatelix.ihealth.utils.LogUtil;
import com.quatelix.ihealth.utils.ToastUtil;
import com.theme.assist.R;

import de.greenrobot.event.EventBus;

import java.util.List;

public class HealthReportPresenter extends BasePresenter<HealthReportView> {

    JsonResponseCallback callback = new HealthReportCallback(this);
    private HealthReportAllData.HealthReportData reportData;

    public HealthReportPresenter(Context context, HealthReportView view) {
        super(context, view);
    }

    /**
     * Only the latest reading is kept, so a second upload started before the first reply arrives
     * makes the first reply use the second reading.
     */
    public void reportHealthData(HealthReportAllData.HealthReportData healthReportDatas) {
        this.reportData = healthReportDatas;
        ApiRequests.reportHealthData(healthReportDatas, callback);
    }

    protected void parseReportResult(String responseInfo) {
        HealthReportAllData.HealthReportResponeData responseData = JsonUtil.json2Bean
                (responseInfo, HealthReportAllData.HealthReportResponeData.class);
        LogUtil.d("gyw" + responseData);
        if (responseData != null) {
            // Only isadd "1" broadcasts the returned score; any other value, null included, shows
            // the second message.
            if ("1".equals(responseData.isadd)) {
                ToastUtil.showLongToast(AppContext.getContext(), AppContext.getString(R.string.submit_success));
                UserInfoPresenter.updateUserScoreInfo(responseData.score);
            } else {
                ToastUtil.showLongToast(AppContext.getContext(), AppContext.getString(R.string.submit_success2));
            }
            if ("weight".equals(reportData.name)) {
                // Only the part before the first slash is saved, so "65.5/x" saves "65.5", and a
                // value without a slash is saved whole.
                AppPreferences.saveBodyWeight(reportData.value.split("/")[0]);
            }
            final List<MainHealthData.MainHealth> mainHealthList = MainHealthData.clone(reportData);
            // Subscribers to a list of MainHealth and to a HealthCountData each receive their own
            // converted copy of the same reading.
            EventBus.getDefault().post(mainHealthList);
            final HealthCountAllData.HealthCountData healthCountData = HealthCountAllData.HealthCountData.clone(reportData);
            EventBus.getDefault().post(healthCountData);
            view.handleData(reportData);
        }
    }
}
