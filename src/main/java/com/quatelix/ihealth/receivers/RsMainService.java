/*
 * Sticky background service that makes sure a user id exists, starts StepService, schedules two
 * repeating alarms and stores step progress. With no user id it logs in as a visitor through
 * VisitorLoginCallback. Success goes through parseData and saveUserData, while failure calls
 * startStepService and scheduleAlarms directly, so every path ends in those two calls. Step
 * updates arrive as "TYPE###value" strings on EventBus's background thread. The service keeps the
 * latest step, calorie and distance values in fields and, when the timing check allows, writes a
 * StepData row through StepDao. EventBus registration in onCreate and unregistration in onDestroy
 * limit event delivery to the service's lifetime.
 */
package com.quatelix.ihealth.receivers;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.widget.Toast;

import com.quatelix.ihealth.api.ApiRequests;
import com.quatelix.ihealth.base.JsonResponseCallback;
import com.quatelix.ihealth.database.StepDao;
import com.quatelix.ihealth.database.UserDataDao;
import com.quatelix.ihealth.model.StepData;
import com.quatelix.ihealth.model.rs.UserData;
import com.quatelix.ihealth.step.StepDetector;
import com.quatelix.ihealth.step.StepReportService;
import com.quatelix.ihealth.step.StepService;
import com.quatelix.ihealth.utils.AppContext;
import com.quatelix.ihealth.utils.AppPreferences;
import com.quatelix.ihealth.utils.FormatUtil;
import com.quatelix.ihealth.utils.JsonUtil;
import com.quatelix.ihealth.utils.LogUtil;

import de.greenrobot.event.EventBus;

import java.util.Calendar;

public class RsMainService extends Service{
	/**
	 * The latest value of each type. A record is saved only once all three are non-zero.
	 */
	private int stepCount;
	private float distance;
	private float calories;
	/**
	 * 1000 * 60 * 60 * 24 = 86,400,000 ms, one day, which still fits in an int (maximum about
	 * 2.1e9).
	 */
	private static final int RESET_INTERVAL = 1000 * 60 * 60 * 24;
	/**
	 * 1000 * 60 * 30 = 1,800,000 ms, thirty minutes.
	 */
	private static final int REPORT_INTERVAL = 1000 * 60 * 30;
	/**
	 * Grows by 10 on each saved record and is passed as totalActTime; nothing in this class resets
	 * it.
	 */
	public long totalTime;
	/**
	 * Starts at construction, so the first timing window is measured from when the service was
	 * created.
	 */
	private long lastSaveTime = System.currentTimeMillis();
	private  long currentTime = 0;
	/**
	 * Built at field initialization with a reference back to this service.
	 */
	JsonResponseCallback loginCallback = new VisitorLoginCallback(this);
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	/**
	 * Runs once per service instance, so register is not repeated for the same subscriber.
	 */
	@Override
	public void onCreate() {
		super.onCreate();
		EventBus.getDefault().register(this);
		LogUtil.d("dev RsMainService oncreate .... ");
	}
	

	/**
	 * Runs on every startService call, including each startA. Rescheduling with equal
	 * PendingIntents replaces the earlier alarms rather than adding more. START_STICKY lets the
	 * system restart the service after it is killed; the intent may then be null, which is
	 * harmless here because it is not read.
	 */
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		LogUtil.d("dev RsMainService onStartCommand .... ");
		if(TextUtils.isEmpty(AppPreferences.getUserId())) {
			ApiRequests.loginVisitor(loginCallback);
		}else {
			startStepService();
			scheduleAlarms();
		}
		return START_STICKY;	
	}

	/**
	 * Uses the application context, so the receiver can start the service without holding an
	 * instance.
	 */
	public static void startA() {
		Intent intent = new Intent(AppContext.getContext(),RsMainService.class);
		AppContext.getContext().startService(intent);
	}
	
	
	
	/**
	 * If the reply does not parse into a UserData, step counting and the alarms still start.
	 */
	protected void parseData(String response) {
		UserData userData = JsonUtil.json2Bean(response, UserData.class);
		LogUtil.d("   >>>>>  dev parseData  userData  " + userData);
		if(userData != null) {
			LogUtil.d(userData.toString());
			saveUserData(userData);
		}else {
			// No user in the reply: step counting and the alarms start all the same.
			startStepService();
			scheduleAlarms();
		}
	}	
	
	
	/**
	 * 保存userData到数据库中
	 * @param userData
	 */
	private void saveUserData(UserData userData) {
		
		
		// The token is overwritten only when the reply carries one, so an empty token keeps the
		// previous value.
		AppPreferences.saveUserId(userData.userid);
		if(!TextUtils.isEmpty(userData.token)) {
			AppPreferences.saveToken(userData.token);
		}
		if(!TextUtils.isEmpty(userData.isuser)) {
			if("0".equals(userData.isuser)) {
				//正式用户
				AppPreferences.saveIsLogin(true);
				
			}else if("1".equals(userData.isuser)) {
				//是游客
				AppPreferences.saveIsLogin(false);
			}
		}
		//判断该userData是否已经存在数据库的userData表中
		if(UserDataDao.findById(UserData.class, userData.userid) == null) {
			//没有此用户，创建并保存
			UserDataDao.save(userData);
		}else {
			//已经存在, 修改就是了
			UserDataDao.update(userData);
		}
		// Reads the row back after the save or update to log its stored state.
		LogUtil.d(" 修改之后  :" + UserDataDao.findById(UserData.class, userData.userid));
		
		
		/* 启动service服务 */
		startStepService();
		
		// Starts only after the user id, token and database row are written.
		scheduleAlarms();
		
	}
	@Override
	public void onDestroy() {
		// Nothing here cancels the alarms, so they keep firing after the service stops.
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}
	
	 

	/**
	 * 每天23:59:59启动一次StepService，并每30分钟启动一次StepReportService（首次延迟1分钟）。
	 */
	final  void scheduleAlarms() {
		// The reset alarm targets today's 23:59:59.000. AlarmManager fires a trigger time that has
		// already passed at once, then repeats every RESET_INTERVAL.
		AlarmManager alarmManager = (AlarmManager) AppContext.getContext().getSystemService(Context.ALARM_SERVICE);
		// 启动StepService的PendingIntent
		Intent rstIntent = new Intent(AppContext.getContext(), StepService.class);
		    // The empty Bundle makes getExtras() non-null for StepService when the alarm starts
		    // it.
		    rstIntent.putExtras(new Bundle());
		// Both PendingIntents use request code 0 and flags 0, but they target different service
		// classes, so they do not replace each other.
		PendingIntent pendingIntent = PendingIntent.getService(AppContext.getContext(), 0, rstIntent, 0);
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.HOUR_OF_DAY, 23);
		calendar.set(Calendar.MINUTE, 59);
		calendar.set(Calendar.SECOND, 59);
		calendar.set(Calendar.MILLISECOND, 0);

		// RTC_WAKEUP wakes the device for the reset. Since API 19, setRepeating is inexact, so
		// firing times may drift.
		alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), RESET_INTERVAL , pendingIntent);

		Intent reportIntent = new Intent(AppContext.getContext(), StepReportService.class);
		PendingIntent reportPendingIntent = PendingIntent.getService(AppContext.getContext(), 0, reportIntent, 0);
		// The first report runs 60,000 ms (one minute) after scheduling, then every 30 minutes.
		// RTC does not wake the device, so a report due during sleep runs at the next wake.
		alarmManager.setRepeating(AlarmManager.RTC, System.currentTimeMillis()+60*1000, REPORT_INTERVAL,  reportPendingIntent);
	}
	
	//启动service方法
	final synchronized void startStepService() {
		// Calling startService on a running StepService only delivers another onStartCommand to
		// it.
		LogUtil.d("[SERVICE] Start");
		AppContext.getContext().startService(new Intent(AppContext.getContext(), StepService.class));
	}
	
	
	/**
	 * EventBus calls this method for String events on a background thread. "step###120" splits
	 * into ["step","120"]; any other shape is ignored. A non-numeric value makes parseInt or
	 * parseFloat throw.
	 */
	public void onEventBackgroundThread(String event) {
		LogUtil.d(" >>>>>>>>>>> step value :  " + event);
		String[] type=event.split("###");
		if(2==type.length){
			if(StepService.TYPE_STEP.equals(type[0])){
				stepCount = Integer.parseInt(type[1]);
			}
			if(StepService.TYPE_CAL.equals(type[0])){
				calories = Float.parseFloat(type[1]);
			}
			if(StepService.TYPE_DIS.equals(type[0])){
				distance = Float.parseFloat(type[1]);
			}
			// All three values must be non-zero before any timing check happens.
			if(0!=stepCount&&0!=distance&&0!=calories){

				currentTime = System.currentTimeMillis();
				// With last save at 0 s: an event at 12 s saves and moves the mark to 12 s. Then
				// an event at 40 s (gap 28 s) only resets StepDetector.mStartLimit and moves the
				// mark, without saving. Gaps of 10 s or less do nothing.
				if(currentTime - lastSaveTime > 20000 ) {
					//考虑到静止状态系统休眠，长时间看不到运动计步，此时等于重新启动运动计步,清空记录项
					StepDetector.mStartLimit = 0;
					lastSaveTime = currentTime;
				}else if(currentTime - lastSaveTime > 10000 ) {
					// Gaps of over 10 s and up to 20 s save one record with the running totals.
					saveStepRecord(currentTime, stepCount,calories,distance,totalTime);

					 // Added after the save, so the record stores the active time from before this
					 // window.
					 totalTime+=10;
					lastSaveTime = currentTime;
				}
			}
		}

	}

	//存数据库
	private synchronized void saveStepRecord(long time, int totalStepValue,
			float totalCaloriesValue, float totalDistanceValue, long totalActTime) {
		// Builds a StepData from running totals and per-window deltas, then updates the row with
		// the same key or saves a new one. Step totals of 0 or less are skipped entirely.
		LogUtil.d("存数据库 : " + totalStepValue); 
		Calendar cal = Calendar.getInstance(); 
		if(totalStepValue > 0) {
			// Between 00:00 and 00:29 the reading is dropped, not queued, and only a toast is
			// shown.
			if(cal.get(Calendar.HOUR_OF_DAY) == 0 && cal.get(Calendar.MINUTE) < 30) {
				//系统将转入第二天存储，这里先不保存计步数据，给系统一定时间整理当日数据，防止发生数据愈除

				// Events arrive on EventBus's background thread: the Toast is shown from the main thread.
				AppContext.post(new MaintenanceToast());
				return;
			}
			StepData record = new StepData();

			// Rows are keyed by FormatUtil.formatKey(time), so repeated saves that produce the
			// same key update one row instead of adding rows.
			String key = FormatUtil.formatKey(time);
			record.key = key;
			String todayStr = FormatUtil.formatDate(time);
			record.date = todayStr;

			// These date fields come from the current clock in cal, not from time. The caller
			// passes a time it has just read, so the two agree except right at an hour boundary.
			record.year = cal.get(Calendar.YEAR);
			record.month = cal.get(Calendar.MONTH) + 1;
			record.day = cal.get(Calendar.DAY_OF_MONTH);
			record.hour = cal.get(Calendar.HOUR_OF_DAY);

			//当前四个，基本都有值
			record.totalStepValue = totalStepValue;
			record.totalCaloriesValue = totalCaloriesValue;
			record.totalDistanceValue = totalDistanceValue;
			record.totalActTime = totalActTime;

			//剩下的四个选项，需要将该批次的当前值减去之前的累计值
			record.stepValue = totalStepValue;
			record.caloriesValue = totalCaloriesValue;
			record.distanceValue = totalDistanceValue;
			record.actTime = totalActTime;

			// When earlier sums exist, each per-window value is the absolute difference from them:
			// a total of 1500 against a sum of 1200 gives stepValue 300. The casts expect Integer,
			// Float, Float and Long in that order, and any other element type throws
			// ClassCastException. When the result is null, the per-window values stay equal to the
			// totals.
			Object[] results = StepDao.findSumPreValue(time, record.hour);
			
			if(results != null && totalStepValue != 0) {
				record.stepValue = Math.abs(totalStepValue - ((Integer)results[0]).intValue());
				record.caloriesValue = Math.abs(totalCaloriesValue - ((Float)results[1]).floatValue());
				record.distanceValue = Math.abs(totalDistanceValue - ((Float)results[2]).floatValue());
				record.actTime = Math.abs(totalActTime - ((Long)results[3]).longValue());
			}
			// An existing key is updated with the new totals and deltas.
			if( StepDao.findById(StepData.class, key) != null ) {
				LogUtil.d("RsMainService update " + record.toString());
				StepDao.update(record);
			}else {
				
				LogUtil.d("RsMainService save " + record.toString());
				// The placeholder row sd carries only the key and the date parts, leaving its
				// value fields at their defaults.
				if(StepDao.contains(todayStr, totalStepValue)) {
					//该天的totalStepValue已在数据库中纪录，只保存一条不含计步值的记录
					StepData sd = new StepData();
					sd.key = key;
					sd.date = todayStr;
					sd.year = cal.get(Calendar.YEAR);
					sd.month = cal.get(Calendar.MONTH) + 1;
					sd.day = cal.get(Calendar.DAY_OF_MONTH);
					sd.hour = cal.get(Calendar.HOUR_OF_DAY);
					StepDao.save(sd);
				}else {
					//该天的totalStepValue在数据库中没有出现过，因此保存一条
					StepDao.save(record);
				}
				
			}
			
		}
		
}


	/**
	 * Static nested class, so the posted Runnable holds no reference to the service.
	 */
	static class MaintenanceToast implements Runnable {
		@Override
		public void run() {
			// Uses the application context because the toast outlives no particular screen.
			Toast.makeText(AppContext.getContext(), "系统维护时间, 先休息一下...", Toast.LENGTH_LONG).show();
		}
	}

}
