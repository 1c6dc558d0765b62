/*
 * Once BthCommService is bound, takes its communication thread, gives it the weight page's
 * callback and initializes it. A zero result starts the thread, and any other result is posted to
 * the page's handler. onServiceDisconnected does nothing, so bthThread keeps its last reference.
 */
package com.quatelix.ihealth.health;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Message;

import com.quatelix.ihealth.utils.LogUtil;
import com.quatelix.sdk.belter.ble.BthCommService;

class WeightServiceConnection implements ServiceConnection {
    final Weight2RsActivity activity;

    WeightServiceConnection(Weight2RsActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {

    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        LogUtil.d("onServiceConnected");
        activity.bthThread = ((BthCommService.BthBinder) service).getThread();
        // The callback is set before init and start, so it is in place before the thread begins
        // running.
        activity.bthThread.setBthCallBack(activity.bthCallBack);

        int ret = activity.bthThread.init();
        // A return of 0 means init succeeded. A failure goes to the handler's error case (what 4)
        // with the error code in arg1.
        if (ret == 0) {

            activity.bthThread.start();

        } else {
            // 初始化失败，把错误码交给页面处理
            Message msg = Message.obtain();
            msg.what = 4;
            msg.arg1 = ret;
            activity.messageHandler.sendMessage(msg);
        }
    }
}
