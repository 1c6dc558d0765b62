/*
 * Turns health readings into status labels and alarm codes. checkData and checkDataAlarm dispatch
 * on a type key, parse the string value and call the matching Check method. The plain Check
 * methods return a text label. The Alarm variants return "0" for the normal band, "1" for below it
 * and "2" for above it. checkDataRange checks entered values against fixed bounds and returns an
 * error message or "". isAlarm maps a label back to "0" or "1".
 */
package com.quatelix.ihealth.utils;

/**
 * @ClassName: HealthChecker
 * @Description: 检查各个指标是否符合标准 
 */
public class HealthChecker {

	
	/**检查各个指标是否符合标准**/
	public static String checkData(String type, String value) {
		String str = null;
		// A null type throws here, and non-numeric values throw NumberFormatException from
		// parsing, uncaught. Only these four types are handled; "bloodPressure" or "weight" fall
		// through and return null.
		if (type.equals("temperature")) {
			str =CheckTem(Double.parseDouble(value));
		}
		else if (type.equals("bloodGlucose")) {
			str = CheckBloodSugar(Float.parseFloat(value));
		}
		else if (type.equals("oxygen")) {
			str = CheckBloodOxygen(Double.parseDouble(value));
		}
		else if (type.equals("ECG")) {
			str = CheckEcg(value);
		}
		return str;
	}
	
	/**检查各个指标是否超标**/
	public static String checkDataAlarm(String type, String value) {
		String str = null;
		if (type.equals("temperature")) {
			str =CheckTemAlarm(Double.parseDouble(value));
		}
		else if (type.equals("bloodGlucose")) {
			str = CheckBloodSugarAlarm(Float.parseFloat(value));
		}
		else if (type.equals("oxygen")) {
			str = CheckBloodOxygenAlarm(Double.parseDouble(value));
		}
		else if (type.equals("ECG")) {
			str = CheckEcgAlarm(value);
		}
		return str;
	}
	
	/**判断数据范围**/
	public static String checkDataRange(String type, float value) {
		
		String str = "";
		if (type.equals("bloodPressure")) {
			// Bounds are inclusive, so 35 and 310 pass. Blood glucose is the exception: 0 itself
			// is rejected by value <= 0 while 0.01 passes. An unknown type returns "".
			if (value > 310 || value < 35) {
				str = "血压值范围应为35-310，请重新输入。";
			}
		}else if (type.equals("temperature")) {
			if (value > 42 || value < 35) {
				str = "体温值范围应为35-42，请重新输入。";
			}
		}else if (type.equals("bloodGlucose")) {
			if (value > 31 || value <= 0) {
				str = "血糖值范围应为0.01-31，请重新输入。";
			}
		}else if (type.equals("weight")) {
			if (value > 300 || value < 30) {
				str = "体重值范围应为30-300，请重新输入。";
			}
		}else if (type.equals("oxygen")) {
			if (value > 100 || value < 50) {
				str = "血氧值范围应为50-100，请重新输入。";
			}
		}
		return str;
	}
	
	/**判断该指标是否是危机值**/
	public static String isAlarm(String state) {
		// The match is exact, so a label must equal one of these strings character for character
		// to give "0". Any other label, including "" from a Check method where no band matched,
		// gives "1".
		if (state.equals("正常血压") || state.equals("体温正常") || state.equals("血糖正常")
				|| state.equals("体重正常") || state.equals("正常") || state.equals("心率正常")
				|| state.equals("血氧正常") || state.equals("无")) {
			return "0";
		} else {
			return "1";
		}
	}
		//血压
		public static  String CheckBloodPressure(float high,float low)
		{
			String status = "";
			// Systolic bands choose the label first. The diastolic test at the end runs last and
			// can override it. At 150/105 the 140 to 160 band gives mild hypertension, then
			// diastolic 105 raises it to moderate.
			if (high < 90)
			{
				if (low < 60)
					status = "低血压";
				else if (low >= 60 && low < 80)
					status = "低血压";
				else if (low >= 80 && low < 90){
					status = "正常高值";
				}
				else if (low >= 90 && low < 100)
					status = "轻度高血压";
			}	
			else if (high >= 90 && high < 120)
			{
				if (low < 60)
					status = "低血压";
				else if (low >= 60 && low < 80)
					status = "正常血压";
				else if (low >= 80 && low < 90){
					status = "正常高值";
				}
				else if (low >= 90 && low < 100)
				{
					status = "轻度高血压";
					
				}
			}
			else if (high >= 120 && high < 140)
			{
				status = "正常高值";
				// Within 120 to 140 systolic, a diastolic of 90 to 99 upgrades high-normal to mild
				// hypertension, so 125/95 gives mild.
				if (low>=90&&low <100){
					status = "轻度高血压";
				}
			}
			else if (high >= 140 && high < 160)
				status = "轻度高血压";
			else if (high >= 160 && high < 180)
				status = "中度高血压";
			else if (high >= 180)
				status = "重度高血压";
			
			if (low >= 100 && low < 110)
				status = "中度高血压";
			else if (low >= 110)
				status = "重度高血压";
			return status;
		}
		
		//血压
		public static  String CheckBloodPressureAlarm(float high,float low)
		{
			String status = "";
			// Systolic under 90 gives "1". From 90 to 140, diastolic under 60 gives "1" and 60 to
			// 89 gives "0". Systolic of 140 or more gives "2". Diastolic of 90 or more then forces
			// "2" regardless, so 85/95 ends as "2".
			if (high < 90)
			{
				status = "1";
			}	
			else if (high >= 90 && high < 140)
			{
				if (low < 60)
					status = "1";
				else if (low >= 60 && low < 90)
					status = "0";
			}
			else if (high >= 140)
			{				
				status = "2";
			}
			if (low >= 90)
				status = "2";
			return status;
		}
	
		
		//体温标准：＜=36℃为温度偏低；36℃＜体温≤37.2℃为体温正常；37.2℃＜体温≤38℃为低热；38℃＜体温≤39℃为中度发热；
		//体温＞39℃为高热。
		// 检查体温状态
		public static  String CheckTem(double temperature)
		{
			LogUtil.e("温度：" + temperature);
			String status  = "";
			
			// The boundaries fall into the lower band: 36.0 counts as low, 37.2 as normal, 38.0 as
			// low fever and 39.0 as moderate fever. Only values above 39.0 are high fever.
			if (temperature <= 36.0)
				status = "温度偏低";
			else if (temperature > 36.0 && temperature <= 37.2)
				status = "体温正常";
			else if (temperature > 37.2 && temperature <= 38.0)
				status = "低热";
			else if (temperature > 38.0 && temperature <= 39.0)
				status = "中度发热";
			else if (temperature > 39.0)
				status = "高热";
			return status;
		}
		
		// 检查体温状态
		public static  String CheckTemAlarm(double temperature)
		{
			LogUtil.e("温度：" + temperature);
			String status  = "";
			
			// Only 36.0 < t <= 37.2 is "0"; every fever level above it collapses to "2".
			if (temperature <= 36.0)
				status = "1";
			else if (temperature > 36.0 && temperature <= 37.2)
				status = "0";
			else 
				status = "2";
			return status;
		}
		
		
		
		
		//血糖
		public static String CheckBloodSugar(Float bloudSugar)
		{
			//血糖标准： 空腹血糖正常值3.9-6.1
			String  status = "";

			// The Float unboxes and widens to double for these comparisons, so 3.9f
			// (3.90000009...) counts as normal and 6.1f (6.09999990...) does too. A null argument
			// throws on unboxing.
			if (bloudSugar < 3.9){
				status = "低血糖";
			}
			else if (bloudSugar >= 3.9 && bloudSugar <= 6.1){
				status = "血糖正常";
			}
			else if (bloudSugar > 6.1){
				status = "高血糖";
			}
			return status;
		}
		
		//血糖
				public static String CheckBloodSugarAlarm(Float bloudSugar)
				{
					//血糖标准： 空腹血糖正常值3.9-6.1
					String  status = "";

					if (bloudSugar < 3.9)
						status = "1";
					else if (bloudSugar >= 3.9 && bloudSugar <= 6.1)
						status = "0";
					else if (bloudSugar > 6.1)
						status = "2";
					return status;
				}
		
		//检查体重状态
		public static String  CheckWeight(Float weight)
		{
			//若在30～300之间则为正常
			String status = "";

			// Anything outside 30 to 300 inclusive returns "", since there is only one label.
			if (weight >= 30 && weight <= 300)
				status = "正常体重";
			return status;
		}
		//检查BMI指数
		public static String CheckBmi(Float bmi)
		{
			//BMI 过轻 <18.5；正常 18.5 - 25；过重 25 - 28；肥胖 28 - 32；非常肥胖 >32
			String status = "";
			// Lower bounds are inclusive: 18.5 is normal, 25 overweight and 28 obese. 32 still
			// counts as obese and only values above 32 are very obese.
			if (bmi < 18.5)
				status = "体重偏轻";
			else if (bmi >= 18.5 && bmi < 25)
				status = "体重正常";
			else if (bmi >= 25 && bmi < 28)
				status = "体重偏重";
			else if (bmi >= 28 && bmi <= 32)
				status = "肥胖";
			else if (bmi > 32)
				status = "非常肥胖";
			return status;
		}
		
		//检查BMI指数
				public static String CheckBmiAlarm(Float bmi)
				{
					//BMI 过轻 <18.5；正常 18.5 - 25；其余为偏重
					String status = "";
					// Only 18.5 <= bmi < 25 is "0"; everything from 25 up gives "2".
					if (bmi < 18.5)
						status = "1";
					else if (bmi >= 18.5 && bmi < 25)
						status = "0";
					else 
						status = "2";
					return status;
				}
		//检查血氧状态
		public static String CheckBloodOxygen(double bloodOxygen)
		{
			//若<95%为偏低，若95%<=bloodOxygen <=98%为血氧正常，若bloodOxygen >98%为血氧过高
			String status = "";
			// 95 and 98 are both normal, so 98.5 is already high.
			if (bloodOxygen < 95)
				status = "血氧偏低";
			else if (bloodOxygen >= 95 && bloodOxygen <= 98)
				status = "血氧正常";
			else if (bloodOxygen > 98)
				status = "血氧偏高";
			return status;
		}
		
		//检查血氧状态
				public static String CheckBloodOxygenAlarm(double bloodOxygen)
				{
					//若<95%为偏低，若95%<=bloodOxygen <=98%为血氧正常，若bloodOxygen >98%为血氧过高
					String status = "";
					if (bloodOxygen < 95)
						status = "1";
					else if (bloodOxygen >= 95 && bloodOxygen <= 98)
						status = "0";
					else if (bloodOxygen > 98)
						status = "2";
					return status;
				}
		public static String CheckEcg(String heartRate){
			//<50过慢，50-59稍慢，59-100正常，100-120稍快，120以上过快。
			int bpm = Integer.parseInt(heartRate);
			String status = "";
			// parseInt takes only whole-number text: "72" works but "72.0" throws
			// NumberFormatException. 59 counts as normal and 50 to 58 as slightly slow.
			if (bpm < 50)
				status = "心率过慢";
			else if (bpm >= 50 && bpm < 59)
				status = "心率稍慢";
			else if (bpm >= 59 && bpm < 100)
				status = "心率正常";
			else if (bpm >= 100 && bpm < 120)
				status = "心率稍快";
			else if (bpm >= 120)
				status = "心率过快";
			return status;
		}
		
		public static String CheckEcgAlarm(String heartRate){
			//<59偏慢，59-100正常，100以上偏快。
			int bpm = Integer.parseInt(heartRate);
			String status = "";
			// Coarser than CheckEcg: below 59 gives "1", 59 to 99 gives "0", and 100 or more gives
			// "2".
			if (bpm < 59)
				status = "1";
			else if (bpm >= 59 && bpm < 100)
				status = "0";
			else
				status = "2";
			return status;
		}
}
