/*
 * Receives system broadcasts. On boot completion it starts RsMainService through startA, and on
 * shutdown it only logs. The two checks are independent, and any other action is ignored.
 */
package com.quatelix.ihealth.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.quatelix.ihealth.utils.LogUtil;

public class RsMainReceiver extends BroadcastReceiver {

	
	
	@Override
	public void onReceive(Context context, Intent intent) {
		// Calling equals on the constant keeps a null action from throwing; it just gives false.
		if(Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
			LogUtil.d("dev >>>>>>>>>  开机了 ");
			LogUtil.d("dev >>>>>>>>>  开机了 ");
			/* 启动服务 */
			RsMainService.startA();
		}
		if(Intent.ACTION_SHUTDOWN.equals(intent.getAction())) {
			LogUtil.d("dev >>>>>>>>>>>>>>  关机了 ");
			LogUtil.d("dev >>>>>>>>>>>>>>  关机了 ");
		}
	}

}
