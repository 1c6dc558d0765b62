/*
 * Holds the list of latest indicator values. The static clone turns one uploaded HealthReportData
 * into a one-element list, looking up the product URL for the current user through
 * DeviceProductDao.
 */
package com.quatelix.ihealth.model.rs;

import com.quatelix.ihealth.database.DeviceProductDao;
import com.quatelix.ihealth.utils.AppPreferences;

import java.util.ArrayList;
import java.util.List;

public class MainHealthData {

	public List<MainHealth> list;
	
	
	
	
	public static class MainHealth {
		public String name; //指标编号 1血压 2心率 3血氧 4体温 5血糖 6体重
		public String value; //测量数值，血压为 106/65 ； 体温为 37.6；血糖为 3.8；体重为 50；心率和血氧为 110
		public String isalarm; //0正常 1偏低 2偏高
		public String judge; //检测结果
		
		public String product_url;
		
		@Override
		public String toString() {
			return "MainHealth [isalarm=" + isalarm + ", judge=" + judge
					+ ", name=" + name + ", value=" + value + "]";
		}
		
	}
	
	
	/**
	 * Each call returns a new list. When name is "weight", only the part before the first "/" is
	 * kept: "50/20" becomes "50", and "50" stays "50". In that case a null value throws
	 * NullPointerException. Every other name copies value unchanged.
	 */
	public static List<MainHealth> clone(HealthReportAllData.HealthReportData healthReportData) {
		List<MainHealth> list = new ArrayList<MainHealthData.MainHealth>();
		MainHealth mainHealthData = new MainHealth();
		mainHealthData.name = healthReportData.name;
		mainHealthData.judge = healthReportData.judge;
		if("weight".equals(mainHealthData.name)) {
			mainHealthData.value = healthReportData.value.split("/")[0];
		}else {
			mainHealthData.value = healthReportData.value;
		}
		mainHealthData.isalarm = healthReportData.isalarm;
		// The lookup uses the user id currently in the preferences, not the report's own userid
		// field.
		mainHealthData.product_url = DeviceProductDao.findProductUrl(AppPreferences.getUserId(), healthReportData.name);
		list.add(mainHealthData);
		return list;
	}
	

	@Override
	public String toString() {
		return "MainHealthData [list=" + list + "]";
	}
	
}
