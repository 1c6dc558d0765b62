/*
 * Holds step statistics: overall totals for distance, energy, moving time and steps, plus paging
 * counters and one page of per-day StepCountDay entries. Numeric totals are typed, but energy and
 * the paging fields are strings.
 */
package com.quatelix.ihealth.model.rs;

import java.util.List;

public class StepCountData {
	public long dis; 		//距离
	public String endtime; 	//结束时间
	public String energy; 	//总能量
	public long moveTime; 	//运动时间
	public int steps;  		//总步数
	
	//Pagination
	public String totalnum;	//总个数
	public String pageSize;	//每页个数
	public String num;		//请求个数
	public List<StepCountDay> list;
	
	/**
	 * One day's totals; statday is the day label for the entry.
	 */
	public static class StepCountDay {
		public long dis;
		public String statday;
		public String energy;
		public int steps;
		
		@Override
		public String toString() {
			return "StepCountDay [dis=" + dis + ", energy=" + energy
					+ ", statday=" + statday + ", steps=" + steps + "]";
		}
	}

	
	@Override
	public String toString() {
		// starttime is declared at the end of the class; declaration order does not matter to this
		// method.
		return "StepCountData [dis=" + dis + ", starttime=" + starttime
				+ ", endtime=" + endtime + ", energy=" + energy
				+ ", moveTime=" + moveTime + ", steps=" + steps
				+ ", totalnum=" + totalnum + ", pageSize=" + pageSize
				+ ", num=" + num + ", list=" + list + "]";
	}

	
	public String starttime; //开始时间

	
}
