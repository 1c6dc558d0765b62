/*
 * Drives the sport home tab: it starts and binds StepService, receives live step, distance and
 * calorie values through StepServiceCallback and StepHandler, shows them on the arc and bottom
 * views, and stores them periodically through StepDao as hourly StepData rows. onResume registers
 * SportReceiver, restarts the service on a new day and then applies the auto-count preference;
 * onPause unbinds and saves; onDestroy drops queued messages, the service callback and the
 * receiver. The helper classes in this package read and write steps, distance, calories,
 * serviceStarted, serviceBound and the static totalTime directly. Weather is requested once in
 * initData and shown by WeatherCallback.
 */
package com.quatelix.ihealth.device;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.quatelix.ihealth.activitys.rs.StepCountActivity2;
import com.quatelix.ihealth.base.BaseFragment;
import com.quatelix.ihealth.base.JsonResponseCallback;
import com.quatelix.ihealth.database.StepDao;
import com.quatelix.ihealth.api.ApiRequests;
import com.quatelix.ihealth.model.FoodCaloriesData;
import com.quatelix.ihealth.model.StepData;
import com.quatelix.ihealth.step.StepService;
import com.quatelix.ihealth.utils.AppPreferences;
import com.quatelix.ihealth.utils.FormatUtil;
import com.quatelix.ihealth.utils.LogUtil;
import com.quatelix.ihealth.utils.AppContext;
import com.quatelix.ihealth.utils.bluetooth.AnalyticsManager;
import com.quatelix.ihealth.weiget.ArcProgress;
import com.quatelix.ihealth.weiget.RsSportValueBottomView;
import com.quatelix.ihealth.weiget.RsTopBar;
import com.quatelix.ihealth.weiget.RsWeatherView;
import com.theme.assist.R;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.sso.UMSsoHandler;

import java.util.Calendar;
import java.util.List;

/**
 * 运动的首页面
 */
public class MainSportFragment extends BaseFragment {

	private static final String TAG = "MainSportFragment";

	@ViewInject(R.id.view_weather_main_sport)
	RsWeatherView weatherView;
	@ViewInject(R.id.tv_position_main_sport)
	TextView positionText;
	@ViewInject(R.id.tv_pre_rank_main_sport)
	TextView preRankText;
	@ViewInject(R.id.arc_progress_main_sport)
	ArcProgress arcProgress;
	@ViewInject(R.id.top_bar_main_sport)
	RsTopBar topBar;
	@ViewInject(R.id.view_bottom_value_main_sport)
	RsSportValueBottomView valueBottomView;

	StepService stepService;

	/**
	 * Message codes for StepHandler; StepServiceCallback sends them with the value packed into
	 * arg1.
	 */
	static final int STEPS_MSG = 1;
	static final int DISTANCE_MSG = 2;
	static final int CALORIES_MSG = 3;

	/**
	 * Latest values delivered by StepHandler; every saveRecord call made by this fragment,
	 * SportReceiver and StepHandler stores them as the running totals of the record.
	 */
	int steps = 0;
	float distance = 0;
	float calories = 0;

	/**
	 * Record what this fragment has started and bound; the start, bind and stop methods and
	 * SportReceiver consult them so each service call is only issued in the matching state.
	 */
	boolean serviceStarted = false;
	boolean serviceBound = false;

	private int targetSteps = 0;
	private String lastDate;

	private List<FoodCaloriesData> records;

	@OnClick({ R.id.arc_progress_main_sport })
	void onViewClick(View view) {
		switch (view.getId()) {
		case R.id.arc_progress_main_sport:
			// The history screen and its analytics event are reached only when logged in;
			// otherwise the tap does nothing.
			if (AppPreferences.getIsLogin()) {
				StepCountActivity2.startA();
				AnalyticsManager.getInstance().onEvent(context,
						"sport_history");
			}
			break;

		default:
			break;
		}
	}

	@Override
	protected View createView(LayoutInflater inflater) {
		rootView = inflater.inflate(R.layout.fragment_main_sport3, null);
		return rootView;
	}

	@Override
	protected void initView() {
		positionText.setText(AppPreferences.getLocationCityData());
	}

	@Override
	protected void initData() {
		// Seeds the shared static totalTime from the stored activity time only while it is still
		// 0, so a value already accumulated by StepHandler in this process is kept.
		long stepTime = StepDao
				.findSumActTime(System.currentTimeMillis());
		if (stepTime != 0 && totalTime == 0) {
			totalTime = stepTime;
		}

		ApiRequests.getWeatherInfo(weatherCallback);
	}

	@Override
	protected void initListener() {
		topBar.setOnTopBarClickListener(new MainSportTopBarListener(this));
	}

	JsonResponseCallback weatherCallback = new WeatherCallback(this);

	public static final String SAVE_STEPS_REVICE_ACTION = "com.quatelix.ihealth.SAVE_STEPS";
	public static final String UPDATE_VIEW_REVICE_ACTION = "com.quatelix.ihealth.UPDATE_VIEW";
	public static final String STOP_STEPS_SEVER_REVICE_ACTION = "com.quatelix.ihealth.STOP_STEPS_SEVER";

	/**
	 * Start of the current save interval; StepHandler measures each message's arrival time against
	 * it, and onResume resets it so the interval counts from the resume.
	 */
	long lastSaveTime = System.currentTimeMillis();

	long currentTime = 0l;
	/**
	 * Activity time shared by all instances: StepHandler adds 10 on every periodic save,
	 * resetDisplay sets it back to 0, and every saveRecord call receives it as actTime.
	 */
	public static long totalTime = 0;

	/*
	 * 接收返回的百分比及分数
	 */
	BroadcastReceiver receiver = new SportReceiver(this);

	@Override
	public void onResume() {
		super.onResume();

		LogUtil.i(TAG, "[MainSportFragment] onResume");

		// Registered on the application context on every resume, which is why onDestroy
		// unregisters it on that same context.
		IntentFilter filter = new IntentFilter(UPDATE_VIEW_REVICE_ACTION);

		filter.addAction(SAVE_STEPS_REVICE_ACTION);
		filter.addAction(STOP_STEPS_SEVER_REVICE_ACTION);

		AppContext.getContext().registerReceiver(receiver, filter);

		// 初始化客户端数据
		lastSaveTime = System.currentTimeMillis();
		// calendar still holds the time of the previous resume; if its date differs from today,
		// the started flag is cleared so startStepService issues a real start for the new day.
		lastDate = FormatUtil.formatDate(System.currentTimeMillis());
		String calendarDate = FormatUtil.formatDate(calendar.getTimeInMillis());
		if (!lastDate.equals(calendarDate)) {
			serviceStarted = false;

		}
		// Remembers this resume time for the next day-change check.
		calendar.setTimeInMillis(System.currentTimeMillis());

		if (!serviceStarted) {
			startStepService();
			bindStepService();
		} else if (serviceStarted) {
			bindStepService();
		}

		// The auto-count preference has the last word: when it is off, the service just started or
		// bound above is unbound and stopped and the bottom values are hidden; when it is on, the
		// start and bind calls do nothing if their flags are already set.
		if (!AppPreferences.getIsAutoCountSteps()) {
			unbindStepService();
			stopStepService();
			arcProgress.setStopStep(true);
			valueBottomView.setVisibility(View.GONE);			
		} else {
			startStepService();
			bindStepService();
			arcProgress.setStopStep(false);
			valueBottomView.setVisibility(View.VISIBLE);			
		}

		// The target becomes the arc's maximum, so the progress set by StepHandler fills the arc
		// relative to it; the target also appears in the bottom text.
		targetSteps = AppPreferences.getTargetSteps();
		arcProgress.setMax(targetSteps);

		arcProgress.setBottomText(String.format(
				AppContext.getString(R.string.target_step_value), targetSteps));

		AnalyticsManager.getInstance().onPageStart(
				this.getClass().getSimpleName());
	}

	@Override
	public void onPause() {
		super.onPause();
		// Unbinds only when a start was recorded, then writes the current totals so values
		// gathered since the last periodic save are stored.
		if (serviceStarted) {
			unbindStepService();
		}

		
		// Stores the date computed in onResume.
		AppPreferences.saveSystemTime(lastDate);

		saveRecord(System.currentTimeMillis(), steps, calories, distance,
				totalTime);

		AnalyticsManager.getInstance().onPageEnd(this.getClass().getSimpleName());

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		LogUtil.i(TAG, "[MainSportFragment] onDestory");

		// Drops queued step messages so that StepHandler does not touch views after the fragment
		// is destroyed.
		handler.removeCallbacksAndMessages(null);
		// Gone, the tab stops saving: the service posts the steps to RsMainService again.
		if (stepService != null) {
			stepService.registerCallback(null);
		}

		// unregisterReceiver throws IllegalArgumentException when the receiver is not registered;
		// that case is only logged.
		try {
			AppContext.getContext().unregisterReceiver(receiver);
		} catch (IllegalArgumentException e) {
			LogUtil.i(TAG, e.toString());
		}
	}

	/**
	 * Receives the values posted by stepCallback and updates the views and shared fields on its
	 * own thread.
	 */
	Handler handler = new StepHandler(this);

	private ServiceConnection serviceConnection = new SportServiceConnection(
			this);
	StepService.StepCallback stepCallback = new StepServiceCallback(this);

	/**
	 * Guarded by serviceStarted, so repeated calls from onResume issue one startService; the flag
	 * is set before the call.
	 */
	private synchronized void startStepService() {
		if (!serviceStarted) {
			LogUtil.i(TAG, "[SERVICE] Start");
			serviceStarted = true;
			context.startService(new Intent(context, StepService.class));
		}
	}

	private synchronized void bindStepService() {
		// serviceBound is set when the bind is requested, before SportServiceConnection reports
		// the connection, so a second call made while connecting is ignored.
		if (!serviceBound) {
			Log.i(TAG, "[SERVICE] Bind");
			serviceBound = true;
			AppContext.getContext().bindService(
					new Intent(AppContext.getContext(), StepService.class),
					serviceConnection, Context.BIND_AUTO_CREATE
							+ Context.BIND_DEBUG_UNBIND);
		}
	}

	final synchronized void unbindStepService() {
		Log.i(TAG, "[SERVICE] unBind");
		AppContext.getContext().unbindService(serviceConnection);
		// Clearing the flag lets the next bindStepService issue a new bind.
		serviceBound = false;
	}

	final synchronized void stopStepService() {
		Log.i(TAG, "[SERVICE] Stop");
		// Stopping needs no connection: a service started here is stopped even before it was bound.
		if (serviceStarted) {
			Log.i(TAG, "[SERVICE] stopService");
			AppContext.getContext().stopService(
					new Intent(AppContext.getContext(), StepService.class));
		}
		// The flag is cleared even when no stop was issued, so the next startStepService starts
		// the service again.
		serviceStarted = false;
	}

	private void resetDisplay() {
		// With a connected and started service, the reset is delegated to StepService; otherwise
		// the views and totalTime are zeroed directly.
		if (stepService != null && serviceStarted) {
			stepService.resetValues();
		} else {
			valueBottomView.setDistanceValue("0");
			valueBottomView.setCaloriesValue("0");
			arcProgress.setProgress(0);
			totalTime = 0;
		}
	}

	// 保存记录
	final synchronized void saveRecord(long timeStamp, int steps,
			float calories, float distance, long actTime) {
		// Writes one StepData row keyed by FormatUtil.formatKey(timeStamp), and writes nothing
		// when steps is 0 or less. The year, month, day and hour come from this new Calendar,
		// which holds the current clock, not timeStamp.
		final Calendar calendar = Calendar.getInstance();

		if (steps > 0) {

			// Between 00:00 and 00:29 nothing is saved; a maintenance toast is shown and the
			// display is reset instead.
			if (calendar.get(Calendar.HOUR_OF_DAY) == 0
					&& calendar.get(Calendar.MINUTE) < 30) {
				Toast.makeText(context, "系统维护时间, 先休息一下...",
						Toast.LENGTH_LONG).show();
				resetDisplay();

			} else {
				StepData record = new StepData();
				String date = FormatUtil.formatKey(timeStamp);
				record.key = date;
				record.date = FormatUtil.formatDate(timeStamp);
				record.year = calendar.get(Calendar.YEAR);
				record.month = calendar.get(Calendar.MONTH) + 1;
				record.day = calendar.get(Calendar.DAY_OF_MONTH);
				record.hour = calendar.get(Calendar.HOUR_OF_DAY);

				record.totalStepValue = steps;
				record.totalCaloriesValue = calories;
				record.totalDistanceValue = distance;
				record.totalActTime = actTime;

				// Per-row values start equal to the totals and become their absolute difference
				// from the values returned by findSumPreValue when there are any; e.g. total steps
				// 5000 against an earlier 4200 gives a stepValue of 800.
				record.stepValue = steps;
				record.caloriesValue = calories;
				record.distanceValue = distance;
				record.actTime = actTime;

				Object[] preData = StepDao.findSumPreValue(
						timeStamp, record.hour);
				if (preData != null && steps != 0) {
					record.stepValue = Math.abs(steps - (Integer) preData[0]);

					record.caloriesValue = Math.abs(calories
							- (Float) preData[1]);
					record.distanceValue = Math.abs(distance
							- (Float) preData[2]);
					record.actTime = Math.abs(actTime
							- (Long) preData[3]);

				}

				// An existing row with the same key is updated in place.
				if (StepDao.findById(StepData.class, date) != null) {
					StepDao.update(record);

				} else if (StepDao.contains(record.date, record.totalStepValue)) {
					// When StepDao.contains matches this date and total, it saves a row holding
					// only the key and date parts, not the totals, and resets the display.
					StepData step = new StepData();
					step.key = date;
					step.date = record.date;
					step.year = calendar.get(Calendar.YEAR);
					step.month = calendar.get(Calendar.MONTH) + 1;
					step.day = calendar.get(Calendar.DAY_OF_MONTH);
					step.hour = calendar.get(Calendar.HOUR_OF_DAY);
					StepDao.save(step);
					resetDisplay();
				} else {
					// Otherwise the full record is saved as a new row.
					StepDao.save(record);
				}
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Passes the result to the Umeng SSO handler registered for this request code, if there is
		// one.
		UMSsoHandler ssoHandler = SocializeConfig.getSocializeConfig()
				.getSsoHandler(requestCode);
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}

	/**
	 * Time of the last onResume; the next onResume compares its date with today to detect a new
	 * day.
	 */
	Calendar calendar = Calendar.getInstance();

}
