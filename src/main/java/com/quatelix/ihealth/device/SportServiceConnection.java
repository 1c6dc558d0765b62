/*
 * Connects MainSportFragment to StepService. On connection it takes the service from the
 * LocalBinder, registers the fragment's stepCallback so that values reach StepHandler, and reloads
 * the service settings. On disconnection it clears the reference, which makes resetDisplay zero
 * the views itself.
 */
package com.quatelix.ihealth.device;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.quatelix.ihealth.step.StepService;

class SportServiceConnection implements ServiceConnection {

	SportServiceConnection(MainSportFragment fragment) {
		super();
		this.fragment = fragment;
	}

	final MainSportFragment fragment;

	@Override
	public void onServiceConnected(final ComponentName className,
			final IBinder service) {
		fragment.stepService = ((StepService.LocalBinder) service).getService();
		fragment.stepService.registerCallback(fragment.stepCallback);
		fragment.stepService.reloadSettings();

	}

	@Override
	public void onServiceDisconnected(final ComponentName className) {
		fragment.stepService = null;
	}
};
