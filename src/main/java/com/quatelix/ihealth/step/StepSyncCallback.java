/*
 * Applies the server's step summary to StepService. When the reply parses, it calls
 * StepDao.deleteNextData with the reply's time, copies the totals into the saved fields, pushes
 * them into the calculators and starts StepDataSyncTask to store the detail rows. On HTTP failure
 * it falls back to today's local totals.
 */
package com.quatelix.ihealth.step;

import com.lidroid.xutils.exception.HttpException;
import com.quatelix.ihealth.base.JsonResponseCallback;
import com.quatelix.ihealth.database.StepDao;
import com.quatelix.ihealth.model.StepDetailData;
import com.quatelix.ihealth.utils.JsonUtil;

/**
 * 获取服务器上的步数明细并同步到本地
 */
class StepSyncCallback extends JsonResponseCallback {

    final StepService service;

    StepSyncCallback(StepService ss) {
        service = ss;
    }

    @Override
    public void onSuccess(String json) {
        StepDetailData stepDetailData = JsonUtil.json2Bean(json,StepDetailData.class);
        if(stepDetailData != null){
            StepDao.deleteNextData(stepDetailData.time);
            service.savedSteps = Integer.parseInt(stepDetailData.steps);
            service.savedCalories = Float.parseFloat(stepDetailData.energy);
            // dis is divided by 1000, so "2500" becomes 2.5; any field that does not parse throws
            // NumberFormatException.
            service.savedDistance = Float.parseFloat(stepDetailData.dis) / 1000;
            service.savedMoveTime = Long.parseLong(stepDetailData.moveTime);
            service.applySavedValues();
            new StepService.StepDataSyncTask(stepDetailData).execute(new String[0]);
        }
    }

    @Override
    public void onFailure(HttpException error, String content) {
        super.onFailure(error, content);
        service.loadTodaySteps();
        service.applySavedValues(); 
    }

}
