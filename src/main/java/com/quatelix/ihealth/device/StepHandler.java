/*
 * Applies the values posted by StepServiceCallback to MainSportFragment's shared fields and views,
 * then decides after every message whether to save. arg1 carries steps directly, and distance or
 * calories scaled by 10000.
 */
package com.quatelix.ihealth.device;

import android.os.Handler;
import android.os.Message;

import com.quatelix.ihealth.step.StepDetector;
import com.quatelix.ihealth.utils.FormatUtil;
import com.quatelix.ihealth.utils.LogUtil;

class StepHandler extends Handler {

	StepHandler(MainSportFragment fragment) {
		super();
		this.fragment = fragment;
	}

	final MainSportFragment fragment;

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case MainSportFragment.STEPS_MSG:
			fragment.steps = msg.arg1;
			if (fragment.steps == 0) {
				// A reported count of 0 is shown and saved as 1.
				fragment.steps = 1;
			}
			fragment.arcProgress.setProgress(fragment.steps);
			break;
		case MainSportFragment.DISTANCE_MSG:
			// E.g. arg1 12345 gives 1.2345; adding 0.000001 and keeping the first five characters
			// of its string shows "1.234".
			fragment.distance = ((float) msg.arg1) / 10000;
			if (fragment.distance <= 0.01f) {
				fragment.valueBottomView.setDistanceValue("0");
			} else {
				fragment.valueBottomView.setDistanceValue((""
						+ (fragment.distance + 0.000001f)).substring(0, 5));
			}
			break;
		case MainSportFragment.CALORIES_MSG:
			// E.g. arg1 357000 gives 35.7, which is shown truncated as "35".
			fragment.calories = ((float) msg.arg1) / 10000;
			if (fragment.calories <= 0) {
				fragment.valueBottomView.setCaloriesValue("0");
			} else {
				fragment.valueBottomView.setCaloriesValue(""
						+ (int) fragment.calories);
			}
			break;
		default:
			break;
		}
		fragment.currentTime = System.currentTimeMillis();
		LogUtil.d(" dev mCurrentTime - lastSaveStepTime   :  " + (fragment.currentTime - fragment.lastSaveTime));

		// A gap of over 20 s since lastSaveTime resets StepDetector.mStartLimit and restarts the
		// interval without saving; a gap of 10 to 20 s saves the totals and adds 10 to totalTime.
		// E.g. a message 12 s after the last save triggers a save, while one after 25 s does not.
		if (fragment.currentTime - fragment.lastSaveTime > 20 * 1000l) {
			StepDetector.mStartLimit = 0;
			fragment.lastSaveTime = fragment.currentTime;
		} else if ((fragment.currentTime - fragment.lastSaveTime) > 10 * 1000l) {

			fragment.saveRecord(fragment.currentTime, fragment.steps,
					fragment.calories, fragment.distance, MainSportFragment.totalTime);
			MainSportFragment.totalTime += 10;
			
			fragment.lastSaveTime = fragment.currentTime;
		}

		fragment.valueBottomView.setActtimeValue(FormatUtil
				.formatActTime(MainSportFragment.totalTime));
	}
}
