/*
 * Request body for uploading health measurements, a list of HealthReportData entries plus the user
 * id and token, with HealthReportResponeData holding the server's reply. userid and token are read
 * from AppPreferences when each object is constructed, so an instance carries whatever the
 * preferences held at that moment.
 */
package com.quatelix.ihealth.model.rs;

import com.quatelix.ihealth.utils.AppPreferences;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 健康数据上传的请求对象
 *
 */
public class HealthReportAllData {
	public List<HealthReportData> datalist;
	/**
	 * Field initializers run once at construction; a later change in the preferences does not
	 * reach objects that already exist.
	 */
	public String userid = AppPreferences.getUserId();
	public String token = AppPreferences.getToken();
	
	
	
	
	public static class HealthReportData implements Serializable{
		
		public String userid = AppPreferences.getUserId();
		public String token = AppPreferences.getToken();
		public String name; // 指标编号 1血压 2心率 3血氧 4体温 5血糖 6体重
		public String value;//测量数值，血压为 106/65 ； 体温为 37.6；血糖为 3.8；体重为 50；心率和血氧为 110
		public String isalarm;//0正常 1偏低 2偏高
		public String judge;// 检测结果
		public String collect_time;//采集时间
		/**
		 * Every entry is marked "auto" unless a caller overwrites it.
		 */
		public String type = "auto";
		/**
		 * rs_time is kept apart from collect_time; HealthCountData.clone takes rs_time as the
		 * entry's time.
		 */
		public String rs_time;//本地生成的测量时间，保存到数据库做采集时间
		public int rs_errorCode;//错误码
		public boolean rs_isCanSubmit;//是否可提交
		public boolean rs_isCanBack;//是否可返回
		/**
		 * Each entry starts with its own empty list. toString leaves out rs_errorCode and
		 * ecgDataList, so logs will not show them.
		 */
		public List<String> ecgDataList = new ArrayList();//心电数据
		
		@Override
		public String toString() {
			return "HealthReportData [userid=" + userid + ", token=" + token
					+ ", name=" + name + ", value=" + value + ", isalarm="
					+ isalarm + ", judge=" + judge + ", collect_time="
					+ collect_time + ", type=" + type + ", rs_time=" + rs_time
					+ ", rs_isCanSubmit=" + rs_isCanSubmit + ", rs_isCanBack="
					+ rs_isCanBack + "]";
		}
		
	}
	
	public static class HealthReportResponeData{
		public String isadd;
		public String score;
		@Override
		public String toString() {
			return "HealthReportResponeData [isadd=" + isadd + ", score="
					+ score + "]";
		}
		
		
	}
}
