/*
 * Forwards StepService updates to MainSportFragment's handler, so views are changed on the
 * handler's thread. Message arg fields are ints, so floats are multiplied by 10000 and truncated:
 * a distance of 0.56789 becomes 5678, which StepHandler reads back as 0.5678.
 */
package com.quatelix.ihealth.device;

import com.quatelix.ihealth.step.StepService;

class StepServiceCallback implements StepService.StepCallback {

	StepServiceCallback(MainSportFragment fragment) {
		super();
		this.fragment = fragment;
	}

	final MainSportFragment fragment;

	@Override
	public void stepsChanged(int value) {
		fragment.handler.sendMessage(fragment.handler.obtainMessage(
				MainSportFragment.STEPS_MSG, value, 0));
	}

	@Override
	public void distanceChanged(float value) {
		fragment.handler.sendMessage(fragment.handler.obtainMessage(
				MainSportFragment.DISTANCE_MSG, (int) (value * 10000), 0));
	}

	@Override
	public void caloriesChanged(float value) {
		fragment.handler.sendMessage(fragment.handler.obtainMessage(
				MainSportFragment.CALORIES_MSG, (int) (value * 10000), 0));
	}
}
