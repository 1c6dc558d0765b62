/*
 * Holds one page of statistics for a single health indicator, grouped by day, week or month, with
 * the entries in a list of the nested HealthCountData type. A HealthCountData can also be built
 * from one uploaded HealthReportData through its static clone, which copies only the basic
 * measurement fields. Both types implement Serializable, so instances can be written with Java
 * serialization along with their list.
 */
package com.quatelix.ihealth.model.rs;

import java.io.Serializable;
import java.util.List;

public class HealthCountAllData implements Serializable{

	public String type; //统计类型 day按天统计，week按周统计，month按月统计
	public String stattype; //类型 1血压 2心率 3血氧 4体温 5血糖 6体重
	/**
	 * All paging counters are strings, so callers must parse them before doing arithmetic; a null
	 * or non-numeric value makes Integer.parseInt throw NumberFormatException.
	 */
	public String totalnum; //数据总个数
	public String pageSize; //分页每页返回个数
	public String num; //分页请求条数
	public List<HealthCountData> list;
	
	public static class HealthCountData implements Serializable{
		public String hid; //指标编号 1血压 2心率 3血氧 4体温 5血糖 6体重
		public String time; //采集时间
		public String isalarm; //0正常 1偏低 2偏高
		public String judge; //检测结果
		public String value; //测量数值，血压为 106/65 ；体温为 37.6；血糖为 3.8；体重为 50；心率和血氧为 110，数据高低值以字符串型传输，字符串之间以 / 分隔
		
		public String statday; // 2015-03-02 ,01  如果type=day，表示数据，如：2015-03-02，如果type=week，表示周,如：3表示第三周
		public String data; //日统计时，表示数值的中位数(有的无此字段)
		public String hdata; //成人心率中的高值平均值
		public String ldata; //成人心率中的低值平均值
		public String tem; //日统计显示的错误数据标准说明： 标识符以冒号开头，表示错误。
					      //冒号后面的数据：3进制，表示具体错误标识。
		
		public String weight;
		/**
		 * clone never sets these body-composition fields, so they stay null on entries built from
		 * an upload.
		 */
		public String bmi;
		public String fat_rate;
		public String muscle_rate;
		public String water_rate;
		public String bone_rate;
		public String bmr;
		public String visceral_level;
		
				@Override
		public String toString() {
			return "HealthCountData [hid=" + hid + ", time=" + time
					+ ", isalarm=" + isalarm + ", judge=" + judge + ", value="
					+ value + ", statday=" + statday + ", data=" + data
					+ ", hdata=" + hdata + ", ldata=" + ldata + ", tem=" + tem
					+ ", weight=" + weight + ", bmi=" + bmi + ", fat_rate="
					+ fat_rate + ", muscle_rate=" + muscle_rate
					+ ", water_rate=" + water_rate + ", bone_rate=" + bone_rate
					+ ", bmr=" + bmr + ", visceral_level=" + visceral_level
					+ "]";
		}

				/**
				 * Static factory rather than an override of Object.clone: it copies name into hid
				 * and rs_time (the locally generated time) into time, ignoring collect_time. It
				 * also copies isalarm, judge and value unchanged, so a blood-pressure value of
				 * "106/65" stays one string. statday, data, hdata, ldata, tem and all
				 * body-composition fields remain null.
				 */
				public static HealthCountData clone(HealthReportAllData.HealthReportData healthReportData) {
					HealthCountData healthCountData = new HealthCountData();
					healthCountData.hid = healthReportData.name;
					healthCountData.time = healthReportData.rs_time;
					healthCountData.isalarm = healthReportData.isalarm;
					healthCountData.judge = healthReportData.judge;
					healthCountData.value = healthReportData.value;
					return healthCountData;
				}
	}

	@Override
	public String toString() {
		return "HealthCountAllData [type=" + type + ", stattype=" + stattype
				+ ", totalnum=" + totalnum + ", pageSize=" + pageSize
				+ ", num=" + num + ", list=" + list + "]";
	}

	
	
}
