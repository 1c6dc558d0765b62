/*
 * Relays calorie updates from CalorieCalculator to StepService. It stores each value in the
 * service, then passes it to the registered StepCallback or, when there is none, posts
 * "cal###value" on the default EventBus.
 */
package com.quatelix.ihealth.step;

import de.greenrobot.event.EventBus;

/**
 * 发送运动能量通知给监听者
 */
class CalorieChangedHandler implements CalorieCalculator.CalorieCallback {
    final StepService service;
    
    CalorieChangedHandler(StepService ss) {
        service = ss;
    }
    
    public void valueChanged(float value) {
        service.calories = value;
        passValue();
    }

    public void passValue() {
        if (service.callback != null) {
            service.callback.caloriesChanged(service.calories);
        } else {
            String result = StepService.TYPE_CAL + "###" + service.calories;
            EventBus.getDefault().post(result);
        }
    }
}
