/*
 * Holds step summary values (dis, energy, moveTime, steps and time) as strings, with a list of
 * StepDetailList segments. Each segment has a start and end time with its own dis, energy, steps
 * and times.
 */
package com.quatelix.ihealth.model;

import java.util.List;

public class StepDetailData {

	public String dis;
	public String energy;
	public String moveTime;
	public String steps;
	public String time;

	public List<StepDetailList> list;

	@Override
	public String toString() {
		return "StepDetailData [dis=" + dis + ", energy=" + energy
				+ ", moveTime=" + moveTime + ", steps=" + steps + ", time="
				+ time + ", list=" + list + "]";
	}

	/**
	 * Non-static inner class, so each segment needs an enclosing StepDetailData instance to be
	 * created.
	 */
	public class StepDetailList {
		public String dis;
		public String start_time;
		public String end_time;
		public String energy;
		public String steps;
		public String times;
		@Override
		public String toString() {
			return "StepDetailList [dis=" + dis + ", start_time=" + start_time
					+ ", end_time=" + end_time + ", energy=" + energy
					+ ", steps=" + steps + ", times=" + times + "]";
		}
		
		
	}
}
