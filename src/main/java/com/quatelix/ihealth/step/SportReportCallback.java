/*
 * Handles the server's reply to a step report for StepReportService. When the JSON parses to a
 * SportResponeData, it broadcasts that object under the UPDATE_VIEW action with the extra
 * "typeSportResponeData", then calls StepDao.updateFlag and deleteHistoryData. A reply that does
 * not parse changes nothing.
 */
package com.quatelix.ihealth.step;

import android.content.Intent;

import com.quatelix.ihealth.base.JsonResponseCallback;
import com.quatelix.ihealth.database.StepDao;
import com.quatelix.ihealth.model.rs.SportResponeData;
import com.quatelix.ihealth.utils.JsonUtil;

class SportReportCallback extends JsonResponseCallback {

    final StepReportService service;

    SportReportCallback(StepReportService srs) {
        service = srs;
    }

    @Override
    public void onSuccess(String json) {
        SportResponeData sportResponeData = JsonUtil.json2Bean(json,SportResponeData.class);
        if(sportResponeData != null){
            //发送上传信息成功广播
            Intent intent = new Intent("com.quatelix.ihealth.UPDATE_VIEW");
            intent.putExtra("typeSportResponeData", sportResponeData);
            service.sendBroadcast(intent);
            StepDao.updateFlag();
            StepDao.deleteHistoryData();
        }
    }
}
