/*
 * Relays step counts from StepCounter to StepService. It stores each count, refreshes the
 * notification with it, then calls the registered StepCallback or, when there is none, posts
 * "step###count" on the default EventBus.
 */
package com.quatelix.ihealth.step;

import com.quatelix.ihealth.utils.LogUtil;

import de.greenrobot.event.EventBus;

/**
 * 发送计步通知给监听者
 */
class StepsChangedHandler implements StepCounter.StepCounterListener {

    final StepService service;

    StepsChangedHandler(StepService ss) {
        service = ss;
    }

    public void stepsChanged(int value) {
        service.steps = value;
        LogUtil.d("  gyw 显示通知栏 : mSteps " + service.steps);
        service.updateNotification(service.steps);
        passValue();
    }

    public void passValue() {
        if (service.callback != null) {
            service.callback.stepsChanged(service.steps);
        } else {
            String result = StepService.TYPE_STEP + "###" + service.steps;
            EventBus.getDefault().post(result);
        }
    }
}
