/*
 * Handles messages for the weight page on the looper of the thread that created it. What 0 carries
 * a measurement string in obj: it marks measuring as finished and passes any non-null string to
 * DealWithData. What 4 shows a data-error toast and posts "dataError" on the default EventBus;
 * other codes are ignored.
 */
package com.quatelix.ihealth.health;

import android.os.Handler;
import android.os.Message;

import com.quatelix.ihealth.utils.LogUtil;
import com.quatelix.ihealth.utils.ToastUtil;

import de.greenrobot.event.EventBus;

class WeightHandler extends Handler {
    final  Weight2RsActivity activity;
    WeightHandler(Weight2RsActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // The flag is cleared before the null check, so a message without data still ends
                // the measuring state.
                activity.isMeasuring = false;
                String data = (String) msg.obj;
                LogUtil.d("data===" + data);
                if (data != null) {
                    activity.DealWithData(data);
                }
                break;
            case 4:
                // The error code that the service connection puts in arg1 is not read here.
                LogUtil.d("数据错误");
                ToastUtil.showLongToast(activity, "数据错误");
                EventBus.getDefault().post("dataError");
                break;
            default:
                break;

        }

    }
}
