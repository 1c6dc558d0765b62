/*
 * Reports whether a network is available and slides a banner in or out as connectivity changes.
 * registerRecivier wraps the banner in a receiver and registers it on the application context for
 * connectivity-change broadcasts. Each broadcast checks connectivity again and runs a two-second
 * fade and slide together. unRisterRecivier, called on the same instance, stops the broadcasts.
 */
package com.quatelix.ihealth.utils;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.FrameLayout;

public class NetworkBannerUtil {
	private NetworkChangeReceiver receiver;

	public static boolean isNetworkConnected(Context context) {

		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network this is null, which is reported as not connected.
		NetworkInfo ni = cm.getActiveNetworkInfo();
		if (ni != null) {
			return ni.isAvailable();

		}
		return false;
	}

	private class NetworkChangeReceiver extends BroadcastReceiver {
		private FrameLayout layout;

		public NetworkChangeReceiver(FrameLayout layout) {
			this.layout = layout;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			// A null banner is ignored, so the broadcasts still arrive but nothing animates.
			if (layout == null) {
				return;
			}

			ObjectAnimator alphaObjectAnimator;
			ObjectAnimator transIObjectAnimator;
			if (isNetworkConnected(context)) {// 有网络
				// Each single-value animator starts from the view's current alpha or offset.
				// Online, the banner fades to 0 and moves up by its height; offline, it fades to 1
				// and moves down by it. A height of 120 gives targets of -120 and 120.
				alphaObjectAnimator = ObjectAnimator.ofFloat(layout, "alpha", 0f);
				transIObjectAnimator = ObjectAnimator.ofFloat(layout, "translationY", -layout.getHeight());
			} else {// 无网络
				alphaObjectAnimator = ObjectAnimator.ofFloat(layout, "alpha", 1f);
				transIObjectAnimator = ObjectAnimator.ofFloat(layout, "translationY", layout.getHeight());
			}
			AnimatorSet animatorSet = new AnimatorSet();
			animatorSet.play(alphaObjectAnimator).with(transIObjectAnimator);
			animatorSet.setDuration(2000).start();
		}

	}

	public void registerRecivier(FrameLayout layout) {

		receiver = new NetworkChangeReceiver(layout);
		IntentFilter filter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
		AppContext.getContext().registerReceiver(receiver, filter);
	}

	public void unRisterRecivier() {
		if (receiver != null) {
			AppContext.getContext().unregisterReceiver(receiver);
		}
	}
}
