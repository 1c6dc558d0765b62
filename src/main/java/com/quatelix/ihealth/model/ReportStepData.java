/*
 * Groups step reports for one user. It holds a user id, token, isrank and num with a list of
 * ReportsInfo entries. Each entry has a start and end time with its steps, dis, energy and times
 * values, and every value is a string.
 */
package com.quatelix.ihealth.model;

import java.util.List;

public class ReportStepData {

	public String userid;
	public String token;
	public String isrank;
	public String num;

	public List<ReportsInfo> reports;

	public static class ReportsInfo {
		public String start_time;
		public String end_time;
		public String steps;
		public String dis;
		public String energy;
		public String times;

		@Override
		public String toString() {
			return "ReportsInfo [start_time=" + start_time + ", end_time="
					+ end_time + ", steps=" + steps + ", dis=" + dis
					+ ", energy=" + energy + ", times=" + times + "]";
		}
	}

	@Override
	public String toString() {
		return "ReportStepData [userid=" + userid + ", token=" + token
				+ ", isrank=" + isrank + ", num=" + num + ", reports="
				+ reports + "]";
	}
}
