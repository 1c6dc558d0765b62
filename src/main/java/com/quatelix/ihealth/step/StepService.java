/*
 * Background service that counts steps. It registers StepDetector on the accelerometer, and the
 * detector's listeners StepCounter, DistanceCalculator and CalorieCalculator feed three handler
 * objects. The handlers copy each value into package fields and relay it to a bound StepCallback
 * or to EventBus. Each start resets the totals and then restores today's totals, either from
 * StepDao rows or from the server through StepSyncCallback. It also shows an ongoing notification
 * with the step count, and StepDataSyncTask stores the server's detail rows before starting
 * StepReportService.
 */
package com.quatelix.ihealth.step;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.AsyncTask;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import com.quatelix.ihealth.MainActivity;
import com.quatelix.ihealth.api.ApiRequests;
import com.quatelix.ihealth.base.JsonResponseCallback;
import com.quatelix.ihealth.database.StepDao;
import com.quatelix.ihealth.device.MainSportFragment;
import com.quatelix.ihealth.model.StepData;
import com.quatelix.ihealth.model.StepDetailData;
import com.quatelix.ihealth.utils.AppContext;
import com.quatelix.ihealth.utils.AppPreferences;
import com.quatelix.ihealth.utils.FormatUtil;
import com.quatelix.ihealth.utils.LogUtil;
import com.theme.assist.R;

import java.lang.reflect.Method;
import java.util.Calendar;
import java.util.List;

/**
 * 记时、记步服务
 */
public class StepService extends Service {

    private SensorManager sensorManager;
    private Sensor stepSensor;
    private StepDetector stepDetector;
    private StepCounter stepCounter;
    private DistanceCalculator distanceCalculator;
    private CalorieCalculator calorieCalculator;
    private NotificationManager notificationManager;
    private Notification notification;

    /**
     * Latest totals; the handler objects write them on each change and read them back when
     * relaying.
     */
    int steps;
    float distance;
    float calories;

    /**
     * Today's totals, restored from StepDao or from the server; applySavedValues pushes them into
     * the calculators.
     */
    int savedSteps;
    float savedDistance;
    float savedCalories;
    long savedMoveTime;
    
    /**
     * A string resource id reused as the notification id.
     */
    private static final int NOTIFY = R.string.app_name;

    /**
     * Handed to StepDetector by reloadSettings as the lower bound of its upper gap band.
     */
    private static final float sensitivity = 6.9999f;

    /**
     * Set by a bound client; while it is null, updates go to EventBus as "type###value" strings.
     */
    StepCallback callback;
    
    public final static String TYPE_STEP = "step";
    public final static String TYPE_DIS = "dis";
    public final static String TYPE_CAL = "cal";
    
    private static final String TAG = "name.bagi.levente.pedometer.StepService";

    @Override
    public void onCreate() {
        LogUtil.d("[SERVICE] onCreate");
        super.onCreate();
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        createNotification();

        stepCounter = new StepCounter();
        // The listener fields are field initializers, so they already exist. DistanceCalculator's
        // constructor notifies its listener at once, which sets distance to 0 and, with no
        // callback yet, posts "dis###0.0".
        distanceCalculator = new DistanceCalculator(distanceListener);
        calorieCalculator = new CalorieCalculator(calorieListener);
        stepDetector = new StepDetector();
        sensorManager = (SensorManager) this.getSystemService(SENSOR_SERVICE);
        registerSensor();

        stepCounter.addListener(stepsListener);
        // For each detected step, StepCounter, then distance, then calories get onStep, in this
        // order.
        stepDetector.addStepListener(stepCounter);
        stepDetector.addStepListener(distanceCalculator);
        stepDetector.addStepListener(calorieCalculator);

        // Sets the detector's sensitivity to 6.9999 and reloads each calculator.
        reloadSettings();
    }

    /**
     * 初始化步数信息
     */
    final void loadTodaySteps(){
        // The array order is steps, calories, distance, move time, and the casts throw if StepDao
        // returns other types. A null result leaves the saved fields unchanged.
        Object[] values  = StepDao.findSumValue(System.currentTimeMillis());
        if(values !=  null){
            savedSteps = (Integer) values[0];
            savedCalories = (Float) values[1];
            savedDistance = (Float) values[2];
            savedMoveTime = (Long) values[3];
        }
    }
    
    /**
     * Sets each calculator and mirrors the value in the service field. setDistance also notifies
     * its handler, which relays the restored distance. totalTime is a static field of
     * MainSportFragment.
     */
    final void applySavedValues() {
        stepCounter.setSteps(savedSteps);
        steps = savedSteps;
        distanceCalculator.setDistance(savedDistance);
        distance = savedDistance;
        calorieCalculator.setCalories(savedCalories);
        calories = savedCalories;
        MainSportFragment.totalTime = savedMoveTime;
    }
    
    @Override
    public void onStart(Intent intent, int startId) {
        LogUtil.d("[SERVICE] onStart");
        super.onStart(intent, startId);
        // Totals are zeroed on every start, and the extras check repeats the same reset.
        resetValues();
        if (intent != null) {
            if (intent.getExtras() != null) {
                resetValues();
            }
        }
        // yesDay is yesterday in FormatUtil's date format; both it and the value from
        // AppPreferences.getSysteTime must parse as int, or parseInt throws.
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DAY_OF_MONTH, -1);
        String yesDay = FormatUtil.formatDate(cal.getTimeInMillis());
        List<StepData> datas = StepDao.findAllTodayStep(System.currentTimeMillis()); 
        // Local rows are used only when the AppPreferences value is greater than yesterday and
        // today has rows. Otherwise the server is asked, and StepSyncCallback applies the result
        // asynchronously, so the totals stay zero until then.
        if (Integer.parseInt(AppPreferences.getSysteTime()) > Integer.parseInt(yesDay) && !datas.isEmpty()) {
            loadTodaySteps();
            applySavedValues();
        } else {
            ApiRequests.getStepsDetail(syncCallback);
        }

        LogUtil.d(" gyw  显示通知栏>>>>>>>>>> : mSteps " + steps);
        // The notification shows at least 1, so a zero total reads as 1 step.
        updateNotification(steps > 0 ? steps : 1);
        startForegroundCompat(NOTIFY, notification);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.d("[SERVICE] onDestroy");
        unregisterSensor();
        notificationManager.cancel(NOTIFY);
        sensorManager.unregisterListener(stepDetector);
        
        stopForegroundCompat(NOTIFY);
        notificationManager.cancel(NOTIFY);
    }

    /**
     * 注册步数监听
     */
    private void registerSensor() {
        // Only the accelerometer is registered, which is the one type StepDetector acts on.
        stepSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        sensorManager.registerListener(stepDetector, stepSensor, SensorManager.SENSOR_DELAY_UI);
        
    }

    /**
     * 取消步数监听
     */
    private void unregisterSensor() {
        sensorManager.unregisterListener(stepDetector);
    }

    /**
     * Binder for clients in the same process; getService returns this instance so a client can
     * call registerCallback.
     */
    private final IBinder binder = new LocalBinder();

    public class LocalBinder extends Binder {
        public StepService getService() {
            return StepService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        Log.i(TAG, "[SERVICE] onBind");
        return binder;
    }

    JsonResponseCallback syncCallback = new StepSyncCallback(this);

    /**
     * 发送计步通知给监听者
     */
    private StepCounter.StepCounterListener stepsListener = new StepsChangedHandler(this);

    /**
     * 发送运动路程通知给监听者
     */
    private DistanceCalculator.DistanceCallback distanceListener = new DistanceChangedHandler(this);

    /**
     * 发送运动能量通知给监听者
     */
    private CalorieCalculator.CalorieCallback calorieListener = new CalorieChangedHandler(this);

    /**
     * Only one callback is kept. A new one replaces the old one, and null sends relaying back to
     * EventBus.
     */
    public void registerCallback(StepCallback cb) {
        callback = cb;
    }

    /**
     * The null checks allow calling this before onCreate has built the components.
     */
    public void reloadSettings() {
        if(stepDetector != null) stepDetector.setSensitivity(sensitivity);
        if (stepCounter != null) stepCounter.reloadSettings();
        if (distanceCalculator != null) distanceCalculator.reloadSettings();
        if (calorieCalculator != null) calorieCalculator.reloadSettings();
    }
    
    /**
     * Calls startForeground() through reflection when it is available,
     * otherwise falls back on stopForeground() and a plain notification.
     * @param id Desired notification ID
     * @param notification Desired Notification object
     */
    public void startForegroundCompat(int id, Notification notification) {
        // getMethod finds only public methods. Lookup and invoke failures are swallowed, and a
        // failed invoke still returns without the fallback.
        Method setForeground = null;
        try {
            setForeground = getClass().getMethod("startForeground", int.class, Notification.class);
        } catch (Exception e) {
        }
        // If we have the newer API, use that instead.
        if (setForeground != null) {
            try {
                setForeground.invoke(this, id, notification);
            } catch (Exception e) {
                
            }
            return;
        }
        
        // Fall back on the old API.
        stopForeground(true);
        notificationManager.notify(id, notification);
    }
    
    /**
     * Calls stopForeground(true) through reflection when it is available,
     * otherwise cancels the notification and falls back on stopForeground(false).
     * @param id Desired notification ID; same as the one passed to
     * {@link #startForegroundCompat(int, Notification)}
     */
    public void stopForegroundCompat(int id) {
        Method stopForeground = null;
        try {
            stopForeground = getClass().getMethod("stopForeground", boolean.class);
        } catch (Exception e) {
        }
        // If we have the new stopForeground API, then use it.
        if (stopForeground != null) {
            try {
                stopForeground.invoke(this, true);
            } catch (Exception e) {
            }
            return;
        }
        
        // Fall back on the old API.
        notificationManager.cancel(id);
        stopForeground(false);
    }
    
    public void resetValues() {
        // Goes through the calculators' setters; setDistance notifies its handler, so a distance
        // of 0 is relayed.
        stepCounter.setSteps(0);
        distanceCalculator.setDistance(0);
        calorieCalculator.setCalories(0);
        MainSportFragment.totalTime = 0L;
    }
    
    private void createNotification() {
        //创建常驻通知栏
        notification = new Notification(R.drawable.icon, null, System.currentTimeMillis());
        // These flags keep the user from dismissing the notification.
        notification.flags = Notification.FLAG_NO_CLEAR | Notification.FLAG_ONGOING_EVENT;
    }
    
    /*---------------------------------UI更新通知栏-----------------------------------*/
    @SuppressWarnings("deprecation")
    final void updateNotification(int value) {
        // StepsChangedHandler calls this on every step change, so the PendingIntent is rebuilt and
        // the notification reposted each time.
        CharSequence title = getText(R.string.app_name);
        //主要是设置点击通知时显示内容的类
        Intent intent = new Intent(this, MainActivity.class);
        intent.setAction("android.intent.action.MAIN");
        // CLEAR_TOP closes activities above an existing MainActivity in its task.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        //更新通知栏
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, intent, 0);
        notification.setLatestEventInfo(this, title, "今天: " + value + "步", contentIntent);
        // NOTIFY is the foreground notification's id, so this updates it in place instead of
        // adding a second one.
        notificationManager.notify(NOTIFY, notification);
    }

    /**
     * 步数、能量、运动距离值
     */
    public interface StepCallback {
        void stepsChanged(int value);
        void distanceChanged(float value);
        void caloriesChanged(float value);
    }


    /**
     * 保存服务器返回的步数明细，并启动上传服务
     */
    static class StepDataSyncTask extends
             AsyncTask {
        StepDetailData response;

        @Override
        protected Object doInBackground(Object... params) {
            // params must be a String[]; the method returns null.
            return saveStepsInBackground((String[]) params);
        }
        
        @Override
        protected void onPostExecute(Object result) {
            // Runs on the main thread after saving, so StepReportService starts only once the rows
            // are written.
            startReportService((String) result);
        }


        public StepDataSyncTask(StepDetailData response){
            this.response = response;
        }
        
        protected String saveStepsInBackground(String... params) {
        	// An empty list deletes today's local rows instead of saving anything.
        	if (!response.list.isEmpty()) {
				for (StepDetailData.StepDetailList item : response.list) {
					StepData data = new StepData();
					data.key = item.start_time;
					// The row whose key equals FormatUtil.formatKey for now is skipped, so the
					// server never overwrites the current key.
					if (!FormatUtil.formatKey(System.currentTimeMillis()).equals(data.key)) {
						data.date = response.time;
						// start_time is read by position: characters 0–3 give the year, 4–5 the
						// month, 6–7 the day and 9–10 the hour; a shorter string throws.
						data.year = Integer.parseInt(item.start_time.substring(0, 4));
						data.month = Integer.parseInt(item.start_time.substring(4, 6));
						data.day = Integer.parseInt(item.start_time.substring(6, 8));
						data.hour = Integer.parseInt(item.start_time
								.substring(9, 11));
						data.stepValue = Integer.parseInt(item.steps);
						data.caloriesValue = Integer.parseInt(item.energy);
						// dis is divided by 1000, so "2500" becomes 2.5.
						data.distanceValue = Float.parseFloat(item.dis) / 1000;
						data.actTime = Long.parseLong(item.times);
						data.flag = 1;
						// An existing key is updated and a new key is inserted, so re-syncing does
						// not create duplicate keys.
						if (StepDao.findById(StepData.class, data.key) != null) {
							StepDao.update(data);
						} else {
							StepDao.save(data);
						}
					}
				}
			}else {
				StepDao.deleteTodayData(System.currentTimeMillis());
			}
            return null;
        }

        protected void startReportService(String result) {
            Intent intent = new Intent(AppContext.getContext(),
            StepReportService.class);
            AppContext.getContext().startService(intent);
        }
    }
}
