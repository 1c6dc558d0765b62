package com.quatelix.ihealth.device;

import com.quatelix.ihealth.step.StepService;

class StepServiceCallback implements StepService.StepCallback {

	StepServiceCallback(MainSportFragment fragment) {
		super();
		this.fragment = fragment;
	}

	final MainSportFragment fragment;

	// message codes: 1 steps, 2 distance, 3 calories
	@Override
	public void stepsChanged(int value) {
		fragment.handler.sendMessage(fragment.handler.obtainMessage(
				1, value, 0));
	}

	@Override
	public void distanceChanged(float value) {
		fragment.handler.sendMessage(fragment.handler.obtainMessage(
				2, (int) (value * 10000), 0));
	}

	@Override
	public void caloriesChanged(float value) {
		fragment.handler.sendMessage(fragment.handler.obtainMessage(
				3, (int) (value * 10000), 0));
	}
}
