/*
 * Relays distance updates from DistanceCalculator to StepService. It stores each value in the
 * service, then passes it to the registered StepCallback or, when there is none, posts
 * "dis###value" on the default EventBus.
 */
package com.quatelix.ihealth.step;

import de.greenrobot.event.EventBus;

/**
 * 发送运动路程通知给监听者
 */
class DistanceChangedHandler implements DistanceCalculator.DistanceCallback {
    
    final StepService service;
    
    DistanceChangedHandler(StepService ss) {
        service = ss;
    }
    
    public void valueChanged(float value) {
        service.distance = value;
        passValue();
    }

    public void passValue() {
        if (service.callback != null) {
            service.callback.distanceChanged(service.distance);
        } else {
            String result = StepService.TYPE_DIS + "###" + service.distance;
            EventBus.getDefault().post(result);
        }
    }
}
