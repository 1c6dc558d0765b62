/*
 * Holds a step-ranking reply. The top-level fields hold one entry's nickname, id, avatar, rank,
 * steps, time and date, and the list holds further entries of the same shape without time and
 * date. Every value is kept as a string.
 */
package com.quatelix.ihealth.model.rs;

import java.util.List;

public class MineLatestRankData {

	public String mnickname;
	public String muserid;
	public String mavatar;
	public String mranking;
	public String msteps;
	public String mtime;
	public String mdate;
	/**
	 * May be null if the reply carries no other entries; callers should check before iterating.
	 */
	public List<MineOtherRankData> list;
	
	
	
	public static class MineOtherRankData {
		public String unickname;
		public String uuserid;
		public String uavatar;
		public String uranking;
		public String usteps;
		
		@Override
		public String toString() {
			return "MineOtherRankData [unickname=" + unickname + ", uuserid="
					+ uuserid + ", uavatar=" + uavatar + ", uranking="
					+ uranking + ", usteps=" + usteps + "]";
		}
		
	}



	@Override
	public String toString() {
		return "MineLatestRankData [mnickname=" + mnickname + ", muserid="
				+ muserid + ", mavatar=" + mavatar + ", mranking=" + mranking
				+ ", msteps=" + msteps + ", mtime=" + mtime + ", mdate="
				+ mdate + ", list=" + list + "]";
	}
	
	
}
