/*
 * Coordinates an ECG recording SDK through one shared instance. It keeps the host app's identity,
 * the login, device and recording state flags, a USB controller, an ECG core and the upload
 * workers. Initialization wires the controller, core and record-session listeners together once,
 * builds the cache directory, the database and an encoded request header, then starts the upload
 * and statistics threads. Recording, login and register calls check these flags before doing work,
 * and sample ticks count seconds so timed recordings end themselves. Call order matters:
 * initialize must run first because every entry point checks initialized, and release sets
 * released, after which initialize and startCore return at once.
 */
package com.calnenex.osdk;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.telephony.TelephonyManager;

import com.ecg.common.HeaderEncoder;
import com.ecg.common.RecordFile;
import com.ecg.common.RecordRequest;
import com.ecg.core.EcgCore;
import com.ecg.usb.DeviceConfig;
import com.ecg.usb.EcgDriver;
import com.ecg.usb.GainMapper;
import com.ecg.usb.UsbController;
import com.ecg.usb.record.EcgListeners;
import com.ecg.usb.record.RecordFileInfo;
import com.ecg.usb.record.RecordSession;
import com.ecg.usb.record.RecordWriter;
import com.ecg.usb.record.SignalProcessor;
import com.ecg.usb.record.StreamNode;
import com.ecg.usb.record.UsbStateListener;
import com.calnenex.data.DateFormatter;
import com.calnenex.data.LoginInfo;
import com.calnenex.data.RecordDatabase;
import com.calnenex.data.RecordEntry;
import com.calnenex.data.SdkSettings;
import com.calnenex.osdk.net.SessionInfo;
import com.calnenex.osdk.net.api.ApiClient;
import com.calnenex.osdk.net.api.ServerConfig;
import com.calnenex.osdk.net.request.LoginRequest;
import com.calnenex.osdk.net.request.RegisterRequest;
import com.calnenex.osdk.net.response.LoginResponse;
import com.calnenex.osdk.net.response.RegisterResponse;
import com.calnenex.osdk.net.response.ResponseParser;
import com.calnenex.util.text.TextUtil;
import com.ecgsdk.usb.protocol.DeviceEntries;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicBoolean;

import test.com.TestCallEcgActivity;
import test.com.filter.PowerFrequency;

public final class EcgOpenApiCore {

	static final boolean traceEnabled = true;
	static final boolean logEnabled = true;

	/**
	 * The shared instance; getInstance creates it on first use and returns the same object
	 * afterwards.
	 */
	static EcgOpenApiCore instance;

	/**
	 * Set from the application context by initialize; until then isNetworkAvailable returns false
	 * and the methods that read it cannot run.
	 */
	Context appContext;
	String packageName;
	String appId;
	String appSecret;
	String clientId;
	String appKey;
	String appName;
	String versionName;
	int versionCode;
	/**
	 * May be null; every callback through it is guarded by a null check, so events are then only
	 * reflected in the flags.
	 */
	EcgOpenApiCallback.DeviceStateCallback deviceCallback;

	/**
	 * Replaced by each startRecord call; the per-second paths check it for null before reporting
	 * elapsed time.
	 */
	EcgOpenApiCallback.RecordCallback recordCallback;
	/**
	 * Chooses the auto-stop threshold in the tick and time-update paths: 30 seconds for
	 * RECORD_MODE_30, 60 for RECORD_MODE_60, and no automatic stop for any other mode.
	 */
	EcgOpenApiHelper.RECORD_MODE recordMode = EcgOpenApiHelper.RECORD_MODE.RECORD_MODE_30;
	/**
	 * startRecord fills this from the saved login's userId field, not from the login openId.
	 */
	String recordOpenId = null;

	/**
	 * Set only by release; initialize and startCore return without acting once it is true, and the
	 * record, login and register gates report an init error.
	 */
	AtomicBoolean released = new AtomicBoolean(false);
	/**
	 * Checked by startRecord2, which refuses to start a recording while it is false.
	 */
	AtomicBoolean loggedIn = new AtomicBoolean(false);
	/**
	 * Raised only by a device status of 1. It is cleared by status 0, by both plug events and by
	 * disconnectDevice.
	 */
	AtomicBoolean deviceReady = new AtomicBoolean(false);
	/**
	 * Holds the result of checkPermissions taken during one-time initialization.
	 */
	AtomicBoolean permissionsGranted = new AtomicBoolean(false);
	/**
	 * Ensures the statistics uploader is created and started at most once per instance, even
	 * across repeated initialize calls.
	 */
	AtomicBoolean offlineReady = new AtomicBoolean(false);
	/**
	 * Set only after startRecord has wired a writer and started the processor; while true, both
	 * startRecord and startRecord2 refuse a second recording.
	 */
	AtomicBoolean recordRunning = new AtomicBoolean(false);
	/**
	 * Gates sample counting in the tick methods; endRecordSession clears it before stopping, so a
	 * stop triggered by the timer runs once.
	 */
	AtomicBoolean recording = new AtomicBoolean(false);

	/**
	 * Replaced on every initialize call; the previous instance is stopped first so only one upload
	 * worker stays active.
	 */
	RecordUploader uploader = null;

	StatisticsUploader recordStatistics = null;
	
	/**
	 * Guards the one-time setup in initialize and initializeCore, and is checked by the login,
	 * register, record and session-info paths.
	 */
	boolean initialized = false;
	RecordDatabase database = null;
	UsbController usbController;
	/**
	 * Built as either the external storage root or the app cache directory, plus a fixed SDK
	 * subpath and the package name, so each host app gets its own folder.
	 */
	String cacheDir = null;
	/**
	 * Device and app description encoded once at setup; buildRecordRequest returns null while it
	 * is still null.
	 */
	byte[] requestHeader = null;
	/**
	 * Multiplier that scaleSamples applies to raw samples; applyConfig overwrites it from the
	 * device configuration.
	 */
	float gain = 1.0f;
	/**
	 * Number of sample ticks that make one recorded second; with the default 500, five hundred
	 * ticks advance elapsedSeconds by one.
	 */
	int sampleRate = 500;

	EcgCore ecgCore;
	/**
	 * Exists only while a recording is running: startRecord creates it and stopRecord stops it and
	 * sets it to null.
	 */
	private RecordSession recordSession;

	/**
	 * 上传监听
	 */
	RecordUploader.Callback uploadListener = new UploadCallbackImpl(this);

	SdkSettings settings;
	ApiClient apiSender;

	/**
	 * OSDKServer配置信息
	 */
    private static final String staticServerUrl = "http://www.static.com";
    /**
     * Base address; the constructor appends one port for the API endpoint and another for the
     * upload endpoint.
     */
    private static final String ecgServerUrl = "https://ecg.vendor.example";
	
	private static final boolean openUploader = false;
	private static final boolean retryRecord = false;
	
	/**
	 * These four listeners are attached to each new RecordSession that startRecord creates, so
	 * every recording reports through this instance.
	 */
	private EcgListeners.DataListener ecgDataListener = new EcgSampleListener(this);
	private EcgListeners.EventListener ecgEventListener = new EcgEventHandler(this);
	private RecordSession.RecordListener recordListener = new RecordEventListener(this);
	private EcgListeners.FrameListener ecgFrameListener = new EcgFrameHandler(this);

	/**
	 * 采样数据总数
	 */
	int sampleCount = 0;
	/**
	 * 数据计次
	 */
	int tickInSecond = 0;
	/**
	 * 已记录时间
	 */
	int elapsedSeconds = 0;
	/**
	 * USB状态监听
	 */
	UsbStateListener usbStateListener = new UsbStateHandler(this);

	/**
	 * 主消息处理
	 */
	Handler uiHandler = new UiMessageHandler(this);

	/**
	 * 记录状态监听
	 */
	RecordSession.SessionListener sessionListener = new SessionHandler(this);
    
	/**
	 * Leaves initialized false so the first initialize call does the full setup.
	 */
	EcgOpenApiCore() {

		initialized = false;

        // Each address can be overridden by a JVM system property; without one, the API address is
        // the base plus ":8050" and the upload address is the base plus ":8010".
        serverConfig = new ServerConfig(System.getProperty("ecg.osdk.api.url", ecgServerUrl + ":8050"),
                System.getProperty("ecg.osdk.upload.url", ecgServerUrl + ":8010"));
    }

	private String getCacheDir() {
		return cacheDir;
	}
	
	/**
	 * 实例化对象默认上传地址
	 */
	final ServerConfig serverConfig;

	/**
	 * 创建缓存目录
	 */
	private void initCacheDir() {
		// Prefers shared external storage when it is mounted and falls back to the app's private
		// cache directory otherwise.
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			cacheDir = Environment.getExternalStorageDirectory().getAbsolutePath();
		} else {
			cacheDir = appContext.getCacheDir().getAbsolutePath();
		}
		cacheDir += "/mhealth365/osdk/" + appContext.getPackageName();
		// ensureDir creates missing parent folders too, so the nested subpath exists before the
		// database or uploaders write into it.
		ensureDir(cacheDir);
	}
	
	
	/**
	 * Zeroes the three counters that the tick methods advance, which is needed before a new
	 * recording measures its time from zero.
	 */
	private void resetCounters() {
		sampleCount = 0;
		tickInSecond = 0;
		elapsedSeconds = 0;
	}
	

	/**
	 * 时间计数
	 */
	private void onRecordTick() {
		// Counts one sample per call while recording. When tickInSecond reaches sampleRate it
		// rolls over to zero and one second is added. At 500 Hz the 500th tick makes
		// elapsedSeconds 1, and in RECORD_MODE_30 the tick that reaches 30 seconds ends the
		// session.
		if (recording.get()) {
			sampleCount += 1;
			tickInSecond += 1;
			if (tickInSecond >= sampleRate) {
				tickInSecond = 0;
				elapsedSeconds += 1;
				// The elapsed value is copied once so the callback and the threshold check see the
				// same second.
				final int elapsed = elapsedSeconds;
				if (recordCallback != null) {
					recordCallback.recordTime(elapsed);
				}
				boolean complete = false;
				switch (recordMode) {
				case RECORD_MODE_30:
					if (elapsed >= 30) {
						complete = true;
					}
					break;
				case RECORD_MODE_60:
					if (elapsed >= 60) {
						complete = true;
					}
					break;
				default:
					break;
				}
				if (complete) {
					try {
						// endRecordSession only acts while recording is set and clears it first,
						// so further ticks after the stop do no more counting.
						endRecordSession();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	private boolean isRecordRunning() {
		return recordRunning.get();
	}

	private boolean isDeviceReady() {
		return deviceReady.get();
	}

	private int getSampleRate() {
		return sampleRate;
	}
	
	
	/**
	 * Reports the lost socket before disconnecting, so the callback runs while the recording and
	 * USB controller are still open.
	 */
	private void notifyUsbSocketLost() {
		if (deviceCallback != null) {
			deviceCallback.usbSocketLost();
		}
		disconnectDevice();
	}

	private void notifyUsbSocketLostSilent() {
		if (deviceCallback != null) {
			deviceCallback.usbSocketLost();
		}
		disconnectDevice();
	}

	private void notifyUsbSocketConnect() {
		if (deviceCallback != null) {
			deviceCallback.usbSocketConnect();
		}
	}


    /**
     * Adds up the numeric size strings of the entries; an entry whose size does not parse is
     * printed and skipped. For example, sizes "120", "x" and "30" give 150. The int total wraps on
     * overflow.
     */
    private static int sumEntryValues(ArrayList entries) {
        int total = 0;
        Iterator iterator = entries.iterator();
        while (iterator.hasNext()) {
            RecordEntry entry = (RecordEntry) iterator.next();
            try {
                total += Integer.parseInt(entry.size);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return total;
    }

    /**
     * Stores a placeholder row for a new recording, with id "0", zero duration and size, and state
     * 10, stamped with the current device serial. startRecord parses the id of the entry returned
     * by insert as the record id, so that id comes from insert and not from this method.
     */
    private RecordEntry createRecordEntry(long timestamp, String openId) {
        RecordEntry entry = new RecordEntry();
        entry.id = "0";
        // The timestamp is in milliseconds and is passed to the formatter as a decimal string.
        entry.startTime = DateFormatter.format(String.valueOf(timestamp));
        entry.userId = openId;
        entry.duration = "0";
        entry.size = "0";
        entry.state = 10;
        entry.deviceSerial = ecgCore.deviceInfo.serial;
        return database.insert(entry);
    }

    static EcgOpenApiCallback.RecordCallback getRecordCallback(EcgOpenApiCore core) {
        return core.recordCallback;
    }

    private static SessionInfo buildSessionInfo(EcgOpenApiCore core, String openId) {
        return core.buildSessionInfo(openId);
    }

    /**
     * Updates the database entry that matches the file's record id within the given user, copying
     * start time, duration, size, state and file name from the device's file info. It returns null
     * without inserting anything when no entry matches.
     */
    private RecordEntry saveRecordEntry(String requestId, RecordFileInfo recordFileInfo, int state) {
        String idStr = String.valueOf(recordFileInfo.id);
        RecordEntry existingEntry = findRecordEntry(idStr, requestId);
        if (existingEntry == null) {
            existingEntry = null;
        } else {
            existingEntry.startTime = DateFormatter.format(String.valueOf(recordFileInfo.startTime));
            existingEntry.duration = String.valueOf(recordFileInfo.duration);
            existingEntry.size = String.valueOf(recordFileInfo.size);
            existingEntry.state = state;
            String path = recordFileInfo.path;
            // The stored file name is the path with its first nine characters removed; a path
            // shorter than nine characters makes substring throw.
            existingEntry.fileName = path.substring(9, path.length());
            database.update(existingEntry);
        }
        return existingEntry;
    }

    /**
     * Status 0 marks the device not ready and passes the extra value as the reason. Status 1 marks
     * it ready and reports the current sampleRate. Any other value changes nothing.
     */
    private void onDeviceStateChanged(int state, int extra) {
        switch (state) {
            case 0:
                deviceReady.set(false);
                if (deviceCallback != null) {
                    deviceCallback.deviceNotReady(extra);
                }
                break;
            case 1:
                deviceReady.set(true);
                if (deviceCallback != null) {
                    deviceCallback.deviceReady(sampleRate);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Keys, identity and callback are refreshed on every call, but the controller, core, database
     * and header are built only on the first successful call. The upload worker is rebuilt every
     * time, and the statistics worker only once.
     */
    private void initialize(Context context, String appKey, String appId, String appSecret, String clientId, EcgOpenApiCallback.DeviceStateCallback callback) {
        if (released.get()) return;
        // Keeping the application context rather than the passed one avoids holding a
        // shorter-lived context for the life of this instance.
        this.appContext = context.getApplicationContext();
        this.packageName = appContext.getPackageName();
        this.appId = appId;
        this.appSecret = appSecret;
        this.clientId = clientId;
        this.appKey = appKey;
        deviceCallback = callback;
        if (!initialized) {
            usbController = new UsbController();
            ecgCore = new EcgCore();
            ecgCore.init();
            UsbController usbHelper = usbController;
            usbHelper.core = ecgCore;
            // The core is given the driver's own signal processor, so core and driver work on one
            // processing chain.
            usbHelper.core.processor = usbHelper.driver.processor;
            ecgCore.start();
            usbHelper = usbController;
            usbHelper.handler = uiHandler;
            // The controller and core post their messages to uiHandler, which routes them back
            // into this instance.
            usbHelper.core.setHandler(usbHelper.handler);
            UsbController usbController = this.usbController;
            RecordSession.SessionListener sessionListener = this.sessionListener;
            RecordSession usbRecordCore = usbController.driver.session;
            // The single sessionListener takes every listener slot of the driver's session, so all
            // session events reach one handler.
            usbRecordCore.statusListener = sessionListener;
            usbRecordCore.heartRateListener = sessionListener;
            usbRecordCore.frameListener = sessionListener;
            usbRecordCore.recordListener = sessionListener;
            usbRecordCore.eventListener = sessionListener;
            usbRecordCore.signalListener = sessionListener;
            usbRecordCore.dataListener = sessionListener;
            usbRecordCore.leadListener = sessionListener;
            usbRecordCore.rhythmListener = sessionListener;
            usbRecordCore.timeListener = sessionListener;
            usbRecordCore.waveListener = sessionListener;
            usbRecordCore.analysisListener = sessionListener;
            usbController = this.usbController;
            UsbStateListener usbStateListener = this.usbStateListener;
            EcgDriver usbDriver = usbController.driver;
            usbDriver.stateListener = usbStateListener;
            // The driver may have no writer before the first recording; startRecord attaches the
            // same state listener to each writer it creates later.
            if (usbDriver.writer != null) {
                usbDriver.writer.setStateListener(usbStateListener);
            }
            boolean hasPermissions = checkPermissions();
            permissionsGranted.set(hasPermissions);
            // Settings must exist before checkLoginState runs, and the database must exist before
            // checkLoginState and trimRecordList, which is why this order is kept.
            settings = new SdkSettings(appContext);
            apiSender = new ApiClient(serverConfig);
            //创建缓存目录
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                cacheDir = Environment.getExternalStorageDirectory().getAbsolutePath();
            } else {
                cacheDir = appContext.getCacheDir().getAbsolutePath();
            }
            cacheDir += "/mhealth365/osdk/" + appContext.getPackageName();
            ensureDir(cacheDir);
            database = new RecordDatabase(appContext);
            checkLoginState();
            //加载app相关信息
            String packageName = appContext.getPackageName();
            PackageManager packageManager = appContext.getPackageManager();
            ApplicationInfo applicationInfo = null;
            try {
                applicationInfo = packageManager.getApplicationInfo(packageName, 0);
            } catch (PackageManager.NameNotFoundException e) {
                applicationInfo = null;
                e.printStackTrace();
            }
            appName = (String) packageManager.getApplicationLabel(applicationInfo);
            try {
                // If the package lookup fails, versionCode stays 0 and versionName stays null, and
                // the header then carries "null(0)".
                versionCode = appContext.getPackageManager().getPackageInfo(packageName, 0).versionCode;
                versionName = appContext.getPackageManager().getPackageInfo(packageName, 0).versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            // Keys T01 to T07 carry the manufacturer, model, OS name, OS release, app name, app
            // version with its code, and the native ECG library version; openSdk carries the SDK
            // version.
            HashMap headers = new HashMap();
            headers.put("T02", Build.MODEL);
            headers.put("T01", Build.MANUFACTURER);
            headers.put("T03", "Android");
            headers.put("T04", Build.VERSION.RELEASE);
            headers.put("T06", versionName + "(" + versionCode + ")");
            headers.put("T05", appName);
            headers.put("openSdk", EcgOpenApiHelper.getOsdkVer());
            headers.put("T07", TestCallEcgActivity.ECG_getVersion());
            // The header is encoded once and reused for every record request until the next full
            // initialization.
            this.requestHeader = HeaderEncoder.encode(headers);
            trimRecordList();
            startCore();
            initialized = true;
        }
        //上传线程
        if (this.uploader != null) {
            this.uploader.stop();
        }
        this.uploader = new RecordUploader(this.cacheDir, this.database, this.apiSender, this.settings, this.uploadListener);
        RecordUploader uploader = this.uploader;
        // The thread named "upload" is started only when the new worker is not already marked
        // running; the flag is set before the thread starts.
        if (!uploader.running.get()) {
            uploader.running.set(true);
            uploader.thread = new Thread(uploader.uploadTask, "upload");
            uploader.thread.start();
        }
        //统计上传
        if (!this.offlineReady.get()) {
            this.recordStatistics = new StatisticsUploader(this.cacheDir, this.database, this.settings);
            this.recordStatistics.start();
            this.offlineReady.set(true);
        }
    }



    /**
     * Applies the configuration globally, then reloads it into the driver's processor. The
     * filter's sample rate and the gain factor are taken from the applied settings, and gain and
     * sampleRate are mirrored here so that sample scaling and second counting follow the new
     * values. DeviceConfig.apply must run before DeviceConfig.current is read.
     */
    static void applyConfig(EcgOpenApiCore core, DeviceConfig config) {
        DeviceConfig.apply(config);
        SignalProcessor recordCore = core.usbController.driver.processor;
        recordCore.config = DeviceConfig.current();
        recordCore.filter.setSampleRate(recordCore.config.sampleRate);
        recordCore.gainFactor = GainMapper.map(recordCore.config.gainLevel);
        core.gain = config.gain;
        core.sampleRate = config.sampleRate;
    }

    /**
     * Works like the static applyConfig on this instance; the processor reads the config back
     * through DeviceConfig.current after it has been applied.
     */
    private void applyConfig(DeviceConfig config) {
        DeviceConfig.apply(config);
        SignalProcessor recordCore = this.usbController.driver.processor;
        recordCore.config = DeviceConfig.current();
        recordCore.filter.setSampleRate(recordCore.config.sampleRate);
        recordCore.gainFactor = GainMapper.map(recordCore.config.gainLevel);
        this.gain = config.gain;
        this.sampleRate = config.sampleRate;
    }

    /**
     * Ignores null or empty login info, so a valid stored login is never overwritten by an empty
     * one. The write happens under the uploader's loginLock, which requires that initialize has
     * already created the uploader.
     */
    static void setLoginInfo(EcgOpenApiCore core, LoginInfo loginInfo) {
        RecordUploader recordUploader = core.uploader;
        if (loginInfo != null && !loginInfo.isEmpty()) {
            synchronized (recordUploader.loginLock) {
                recordUploader.loginInfo = loginInfo;
            }
        }
    }

    private void setLoginInfo(LoginInfo loginInfo) {
        RecordUploader recordUploader = this.uploader;
        if (loginInfo != null && !loginInfo.isEmpty()) {
            synchronized (recordUploader.loginLock) {
                recordUploader.loginInfo = loginInfo;
            }
        }
    }

    /**
     * Finds the database entry for the file's record id and user, then runs the statistics task on
     * its own thread. The entry passed on is null when no row matches.
     */
    private static void updateRecordStatistics(EcgOpenApiCore core, EcgOpenApiCallback.RecordCallback callBack, RecordFile recordFile) {
        RecordEntry record = core.findRecordEntry(String.valueOf(recordFile.recordId), String.valueOf(recordFile.userId));
        long recordId = recordFile.recordId;
        new Thread(new RecordStatisticsTask(core, record, callBack, recordId), "updateRecordStatistics").start();
    }

    private void updateRecordStatistics(EcgOpenApiCallback.RecordCallback callBack, RecordFile recordFile) {
        RecordEntry record = this.findRecordEntry(String.valueOf(recordFile.recordId), String.valueOf(recordFile.userId));
        long recordId = recordFile.recordId;
        new Thread(new RecordStatisticsTask(this, record, callBack, recordId), "updateRecordStatistics").start();
    }

    /**
     * Value 1 is plug-in and value 2 is plug-out; readiness is cleared in both cases, so ready is
     * only reported again by a later device status of 1.
     */
    static void handleUsbPlugEvent(EcgOpenApiCore core, int usbPlugInt) {
        switch (usbPlugInt) {
            case 1:
                core.deviceReady.set(false);
                if (core.deviceCallback != null) {
                    core.deviceCallback.usbPlugIn();
                }
                break;
            case 2:
                if (core.deviceCallback != null) {
                    core.deviceCallback.usbPlugOut();
                }
                core.deviceReady.set(false);
                break;
            default:
                break;
        }
    }

    /**
     * Applies the same state rules as onDeviceStateChanged, for a given instance.
     */
    static void handleDeviceStatus(EcgOpenApiCore core, int deviceStatus, int reason) {
        switch (deviceStatus) {
            case 0:
                core.deviceReady.set(false);
                if (core.deviceCallback != null) {
                    core.deviceCallback.deviceNotReady(reason);
                }
                break;
            case 1:
                core.deviceReady.set(true);
                if (core.deviceCallback != null) {
                    core.deviceCallback.deviceReady(core.sampleRate);
                }
                break;
            default:
                break;
        }
    }

    private static void startRecord(EcgOpenApiCore core, EcgOpenApiHelper.RECORD_MODE recordMode, EcgOpenApiCallback.RecordCallback recordCallback) throws IllegalArgumentException, IOException {
        core.startRecord(recordMode, recordCallback);
    }

    private static void register(EcgOpenApiCore core, UserInfo userInfo, EcgOpenApiCallback.RegisterCallback callback) {
        core.register(userInfo, callback);
    }

    private static void login(EcgOpenApiCore core, String openId, EcgOpenApiCallback.LoginCallback callback) {
        core.login(openId, callback);
    }

    /**
     * true selects the 50 Hz setting and false selects PowerFrequency.NO; the choice is saved in
     * settings and pushed to the driver.
     */
    private void setPowerFrequency(boolean enabled) {
        if (enabled) {
            setPowerFrequency(PowerFrequency._50HZ);
        } else {
            setPowerFrequency(PowerFrequency.NO);
        }
    }

    /**
     * Returns whether the given number of seconds meets the mode's limit. For 45 seconds,
     * RECORD_MODE_30 gives true and RECORD_MODE_60 gives false; any other mode always gives false.
     */
    private boolean isRecordComplete(int seconds) {
        switch (recordMode) {
            case RECORD_MODE_30:
                if (seconds >= 30) {
                    return true;
                }
                break;
            case RECORD_MODE_60:
                if (seconds >= 60) {
                    return true;
                }
                break;
            default:
                break;
        }

        return false;
    }

    /**
     * Multiplies each sample by the current gain and truncates toward zero. With gain 0.5, 1001
     * becomes 500 and -3 becomes -1. The result array has the input's length.
     */
    private static int[] scaleSamples(EcgOpenApiCore core, short[] samples) {
        int[] scaled = new int[samples.length];
        for (int index = 0; index < samples.length; ++index) {
            scaled[index] = (int) (samples[index] * core.gain);
        }
        return scaled;
    }

    private int[] scaleSamples(short[] samples) {
        int[] scaled = new int[samples.length];
        for (int index = 0; index < samples.length; ++index) {
            scaled[index] = (int) (samples[index] * gain);
        }
        return scaled;
    }

    /**
     * Reports the given seconds to the record callback and ends the session once the mode's limit
     * is reached, with the same thresholds as onRecordTick.
     */
    private void onRecordTimeUpdate(int seconds) {
        if (recordCallback != null) {
            recordCallback.recordTime(seconds);
        }
        boolean complete = false;
        switch (recordMode) {
            case RECORD_MODE_30:
                if (seconds >= 30) {
                    complete = true;
                }
                break;
            case RECORD_MODE_60:
                if (seconds >= 60) {
                    complete = true;
                }
                break;
            default:
                break;
        }
        if (complete) {
            try {
                endRecordSession();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Checks the preconditions in a fixed order (released, not initialized, a recording already
     * running, not logged in, device not ready) and reports only the first failure. When all pass,
     * the recording starts on a thread named "startRecord". The callback must not be null.
     */
    private void startRecord2(EcgOpenApiHelper.RECORD_MODE recordMode, EcgOpenApiCallback.RecordCallback recordCallback) {
        if (released.get()) {
            recordCallback.startFailed(EcgOpenApiCallback.RECORD_FAIL_MSG.RECORD_FAIL_OSDK_INIT_ERROR);
            return;
        } else if (!initialized) {
            recordCallback.startFailed(EcgOpenApiCallback.RECORD_FAIL_MSG.RECORD_FAIL_OSDK_INIT_ERROR);
            return;
        } else if (recordRunning.get()) {
            recordCallback.startFailed(EcgOpenApiCallback.RECORD_FAIL_MSG.RECORD_FAIL_A_RECORD_RUNNING);
            return;
        } else if (!loggedIn.get()) {
            recordCallback.startFailed(EcgOpenApiCallback.RECORD_FAIL_MSG.RECORD_FAIL_NOT_LOGIN);
            return;
        } else if (!deviceReady.get()) {
            recordCallback.startFailed(EcgOpenApiCallback.RECORD_FAIL_MSG.RECORD_FAIL_DEVICE_NOT_READY);
            return;
        }
        new Thread(new RecordTask(this, recordMode, recordCallback), "startRecord").start();
    }

    /**
     * A negative weight, age or height is rejected before any state check. After that come
     * initialization, release and network checks, and registration then runs on a thread named
     * "register".
     */
    private void register2(UserInfo userInfo, EcgOpenApiCallback.RegisterCallback callback) {
        if (userInfo.weight < 0 || userInfo.age < 0 || userInfo.height < 0) {
            callback.registerFailed(EcgOpenApiCallback.REGISTER_FAIL_MSG.REGISTER_FAIL_USER_INFO_ERROR);
            return;
        } else if (!initialized) {
            callback.registerFailed(EcgOpenApiCallback.REGISTER_FAIL_MSG.REGISTER_FAIL_OSDK_INIT_ERROR);
            return;
        } else if (released.get()) {
            callback.registerFailed(EcgOpenApiCallback.REGISTER_FAIL_MSG.REGISTER_FAIL_OSDK_INIT_ERROR);
            return;
        } else if (!isNetworkAvailable()) {
            callback.registerFailed(EcgOpenApiCallback.REGISTER_FAIL_MSG.REGISTER_FAIL_NO_NET);
            return;
        }
        new Thread(new RegisterTask(this, userInfo, callback), "register").start();
    }

    private static void disconnectDevice(EcgOpenApiCore core) {
        core.disconnectDevice();
    }

    /**
     * Value 2 reports a socket connect. Values 3 and 4 report a lost socket and then disconnect
     * the device, which also stops any recording. Other values are ignored.
     */
    static void handleUsbSocketEvent(EcgOpenApiCore core, int usbSocketEvent) {
        switch (usbSocketEvent) {
            case 2:
                if (core.deviceCallback != null) {
                    core.deviceCallback.usbSocketConnect();
                }
                break;
            case 3:
                if (core.deviceCallback != null) {
                    core.deviceCallback.usbSocketLost();
                }
                core.disconnectDevice();
                break;
            case 4:
                if (core.deviceCallback != null) {
                    core.deviceCallback.usbSocketLost();
                }
                core.disconnectDevice();
                break;
            default:
                break;
        }

    }

    /**
     * A missing or empty openId fails first, then an uninitialized or released SDK. When the saved
     * login already has this openId, login succeeds at once without network access. Otherwise a
     * network connection is required and the server login runs on a thread named "login". The
     * caller's callback is wrapped before any of these outcomes is reported.
     */
    private void login2(String openId, EcgOpenApiCallback.LoginCallback callback) {
        if (openId != null && openId.equals("")) {
            callback.loginFailed(EcgOpenApiCallback.LOGIN_FAIL_MSG.LOGIN_FAIL_NO_OPENID);
            return;
        } else if (openId == null) {
            callback.loginFailed(EcgOpenApiCallback.LOGIN_FAIL_MSG.LOGIN_FAIL_NO_OPENID);
            return;
        } else if (!initialized || released.get()) {
            callback.loginFailed(EcgOpenApiCallback.LOGIN_FAIL_MSG.LOGIN_FAIL_OSDK_INIT_ERROR);
            return;
        }
        EcgOpenApiCallback.LoginCallback loginCallback = new LoginCallbackWrapper(this, callback);
        if (isBlank(openId)) {
            loginCallback.loginFailed(EcgOpenApiCallback.LOGIN_FAIL_MSG.LOGIN_FAIL_NO_OPENID);
        } else if (settings.getLoginInfo().openId.equals(openId)) {
            loginCallback.loginOk();
        } else if (!isNetworkAvailable()) {
            loginCallback.loginFailed(EcgOpenApiCallback.LOGIN_FAIL_MSG.LOGIN_FAIL_NO_NET);
        } else {
            new Thread(new LoginTask(this, openId, loginCallback), "login").start();
        }
    }

    /**
     * Only null and the empty string count as blank; a string of spaces does not.
     */
    static boolean isBlank(String str) {
        return str == null || str.equals("");
    }

    private void handlePlugEvent(int plugInt) {
        switch (plugInt) {
            case 1:
                deviceReady.set(false);
                if (deviceCallback != null) {
                    deviceCallback.usbPlugIn();
                }
                break;
            case 2:
                if (deviceCallback != null) {
                    deviceCallback.usbPlugOut();
                }
                deviceReady.set(false);
                break;
            default:
                break;
        }
    }

    /**
     * Counts samples like onRecordTick, but rolls over only when tickInSecond exceeds sampleRate,
     * so at 500 Hz each second is reached on the 501st tick since the last rollover.
     */
    private static void tickRecordTimer(EcgOpenApiCore core) {
        if (core.recording.get()) {
            core.sampleCount += 1;
            core.tickInSecond += 1;
            if (core.tickInSecond > core.sampleRate) {
                core.tickInSecond = 0;
                core.elapsedSeconds += 1;
                int elapsed = core.elapsedSeconds;
                if (core.recordCallback != null) {
                    core.recordCallback.recordTime(elapsed);
                }
                boolean complete = false;
                switch (core.recordMode) {
                    case RECORD_MODE_30:
                        if (elapsed >= 30) {
                            complete = true;
                        }
                        break;
                    case RECORD_MODE_60:
                        if (elapsed >= 60) {
                            complete = true;
                        }
                        break;
                    default:
                        break;
                }
                if (complete) {
                    try {
                        core.endRecordSession();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Creates the directory and any missing parents; the result of mkdirs is not checked.
     */
    private static void ensureDir(String path) {
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    /**
     * Returns null when the header has not been built, the device serial is blank or the user id
     * is blank. The user id must parse as a long, otherwise NumberFormatException is thrown to the
     * caller.
     */
    private RecordRequest buildRecordRequest(String userId) {
        if (requestHeader == null) {
            return null;
        }
        String deviceSerial = ecgCore.deviceInfo.serial;
        if (isBlank(deviceSerial) || isBlank(userId)) {
            return null;
        }
        RecordRequest request = new RecordRequest();
        request.deviceSerial = deviceSerial;
        request.directory = cacheDir;
        request.userId = Long.parseLong(userId);
        request.header = requestHeader;
        return request;
    }

    private static AtomicBoolean getRecordingFlag(EcgOpenApiCore core) {
        return core.recording;
    }

    private void handleUsbSocketEvent(int usbSocketEvent) {
        switch (usbSocketEvent) {
            case 2:
                if (deviceCallback != null) {
                    deviceCallback.usbSocketConnect();
                }
                break;
            case 3:
                if (deviceCallback != null) {
                    deviceCallback.usbSocketLost();
                }
                disconnectDevice();
                break;
            case 4:
                if (deviceCallback != null) {
                    deviceCallback.usbSocketLost();
                }
                disconnectDevice();
                break;
            default:
                break;
        }
    }

    private static AtomicBoolean getRecordRunningFlag(EcgOpenApiCore core) {
        return core.recordRunning;
    }

    static String getRecordOpenId(EcgOpenApiCore core) {
        return core.recordOpenId;
    }

    static AtomicBoolean getLoggedInFlag(EcgOpenApiCore core) {
        return core.loggedIn;
    }

    static SdkSettings getSettings(EcgOpenApiCore core) {
        return core.settings;
    }

    static UsbController getUsbController(EcgOpenApiCore core) {
        return core.usbController;
    }

    private static String getCacheDir(EcgOpenApiCore core) {
        return core.cacheDir;
    }

    private static RecordDatabase getDatabase(EcgOpenApiCore core) {
        return core.database;
    }

    /**
     * Performs the same one-time setup as the first branch of initialize and returns at once if it
     * has already run. appContext must be set beforehand, because permissions, settings, cache
     * directory and database all read it.
     */
    private void initializeCore() {
        if (initialized) {
            return;
        }
        usbController = new UsbController();
        ecgCore = new EcgCore();
        ecgCore.init();
        UsbController controller = usbController;
        controller.core = ecgCore;
        controller.core.processor = controller.driver.processor;
        ecgCore.start();
        controller = usbController;
        controller.handler = uiHandler;
        controller.core.setHandler(controller.handler);
        UsbController sessionController = usbController;
        RecordSession.SessionListener listener = sessionListener;
        RecordSession session = sessionController.driver.session;
        session.statusListener = listener;
        session.heartRateListener = listener;
        session.frameListener = listener;
        session.recordListener = listener;
        session.eventListener = listener;
        session.signalListener = listener;
        session.dataListener = listener;
        session.leadListener = listener;
        session.rhythmListener = listener;
        session.timeListener = listener;
        session.waveListener = listener;
        session.analysisListener = listener;
        sessionController = usbController;
        UsbStateListener stateListener = usbStateListener;
        EcgDriver driver = sessionController.driver;
        driver.stateListener = stateListener;
        if (driver.writer != null) {
            driver.writer.setStateListener(stateListener);
        }
        boolean hasPermissions = checkPermissions();
        permissionsGranted.set(hasPermissions);
        settings = new SdkSettings(appContext);
        apiSender = new ApiClient(serverConfig);
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            cacheDir = Environment.getExternalStorageDirectory().getAbsolutePath();
        } else {
            cacheDir = appContext.getCacheDir().getAbsolutePath();
        }
        cacheDir += "/mhealth365/osdk/" + appContext.getPackageName();
        ensureDir(cacheDir);
        database = new RecordDatabase(appContext);
        checkLoginState();
        String packageName = appContext.getPackageName();
        PackageManager pManager = appContext.getPackageManager();
        ApplicationInfo appInfo = null;
        try {
            appInfo = pManager.getApplicationInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            appInfo = null;
            e.printStackTrace();
        }
        appName = (String) pManager.getApplicationLabel(appInfo);
        try {
            versionCode = appContext.getPackageManager().getPackageInfo(packageName, 0).versionCode;
            versionName = appContext.getPackageManager().getPackageInfo(packageName, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        HashMap headers = new HashMap();
        headers.put("T02", Build.MODEL);
        headers.put("T01", Build.MANUFACTURER);
        headers.put("T03", "Android");
        headers.put("T04", Build.VERSION.RELEASE);
        headers.put("T06", versionName + "(" + versionCode + ")");
        headers.put("T05", appName);
        headers.put("openSdk", EcgOpenApiHelper.getOsdkVer());
        headers.put("T07", TestCallEcgActivity.ECG_getVersion());
        requestHeader = HeaderEncoder.encode(headers);
        trimRecordList();
        startCore();
        initialized = true;
    }

    private static RecordUploader getUploader(EcgOpenApiCore core) {
        return core.uploader;
    }

    /**
     * Loads the app name and version and rebuilds the encoded header, with the same steps and
     * failure behaviour as in initialize.
     */
    private void loadAppInfo() {
        String pkg = appContext.getPackageName();
        PackageManager pm = appContext.getPackageManager();
        ApplicationInfo ai;
        try {
            ai = pm.getApplicationInfo(pkg, 0);
        } catch (PackageManager.NameNotFoundException e) {
            ai = null;
            e.printStackTrace();
        }
        appName = (String) pm.getApplicationLabel(ai);
        try {
            versionCode = appContext.getPackageManager().getPackageInfo(pkg, 0).versionCode;
            versionName = appContext.getPackageManager().getPackageInfo(pkg, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        HashMap headers = new HashMap();
        headers.put("T02", Build.MODEL);
        headers.put("T01", Build.MANUFACTURER);
        headers.put("T03", "Android");
        headers.put("T04", Build.VERSION.RELEASE);
        headers.put("T06", versionName + "(" + versionCode + ")");
        headers.put("T05", appName);
        headers.put("openSdk", EcgOpenApiHelper.getOsdkVer());
        headers.put("T07", TestCallEcgActivity.ECG_getVersion());
        requestHeader = HeaderEncoder.encode(headers);
    }

    /**
     * Builds the same key map as the header code but returns it unencoded.
     */
    private HashMap buildHeaders() {
        HashMap schemeMap = new HashMap();
        schemeMap.put("T02", Build.MODEL);
        schemeMap.put("T01", Build.MANUFACTURER);
        schemeMap.put("T03", "Android");
        schemeMap.put("T04", Build.VERSION.RELEASE);
        schemeMap.put("T06", versionName + "(" + versionCode + ")");
        schemeMap.put("T05", appName);
        schemeMap.put("openSdk", EcgOpenApiHelper.getOsdkVer());
        schemeMap.put("T07", TestCallEcgActivity.ECG_getVersion());
        return schemeMap;
    }

    /**
     * Replaces and starts the upload worker and starts the statistics worker once, matching the
     * end of initialize.
     */
    private void startServices() {
        if (uploader != null) {
            uploader.stop();
        }
        uploader = new RecordUploader(cacheDir, database, apiSender, settings, uploadListener);
        RecordUploader uploaderTemp = uploader;
        if (!uploaderTemp.running.get()) {
            uploaderTemp.running.set(true);
            uploaderTemp.thread = new Thread(uploaderTemp.uploadTask, "upload");
            uploaderTemp.thread.start();
        }
        if (!offlineReady.get()) {
            recordStatistics = new StatisticsUploader(cacheDir, database, settings);
            recordStatistics.start();
            offlineReady.set(true);
        }
    }

    private void startRecordStatistics() {
        if (!offlineReady.get()) {
            recordStatistics = new StatisticsUploader(cacheDir, database, settings);
            recordStatistics.start();
            offlineReady.set(true);
        }
    }

    private boolean hasUsbHostFeature() {
        return appContext.getPackageManager().hasSystemFeature(EcgOpenApiHelper.FEATURE_USB_HOST);
    }

    /**
     * Joins name and code in the header's format; for example "1.2.3" with code 45 gives
     * "1.2.3(45)".
     */
    private String getVersionString() {
        String version = versionName;
        String prefix = version + "(";
        version = prefix + versionCode;
        return version + ")";
    }

    /**
     * Returns the connected device's serial only while the device is ready, and null otherwise.
     */
    private String getDeviceIdIfReady() {
        return !deviceReady.get() ? null : ecgCore.deviceInfo.serial;
    }

    private Context getContext() {
        return appContext;
    }

    private void closeUsbController() throws IOException {
        usbController.close();
    }

    /**
     * Builds and starts a new core bound to the existing controller's processor; usbController
     * must already exist.
     */
    private void initEcgCore() {
        ecgCore = new EcgCore();
        ecgCore.init();
        UsbController controller = usbController;
        controller.core = ecgCore;
        controller.core.processor = controller.driver.processor;
        ecgCore.start();
    }

    private static EcgOpenApiCore getInstance() {
        if (instance == null) {
            instance = new EcgOpenApiCore();
        }
        return instance;
    }

    private PowerFrequency getPowerFrequency() {
        return settings.getPowerFrequency();
    }

    private boolean is50Hz() {
        return settings.getPowerFrequency() == PowerFrequency._50HZ;
    }

    /**
     * Pushes the saved power-frequency setting to the driver, for example to undo the NO setting
     * that startRecord forces.
     */
    private void applyPowerFrequency() {
        EcgDriver driver = this.usbController.driver;
        SdkSettings sdkSettings = this.settings;
        driver.setPowerFrequency(sdkSettings.getPowerFrequency());
    }

    private boolean isLoggedIn() {
        return this.loggedIn.get();
    }

    /**
     * Scans this user's entries and returns the first whose id equals recordId exactly as a
     * string, so "07" does not match "7". Returns null for a blank user id or when nothing
     * matches.
     */
    final RecordEntry findRecordEntry(String recordId, String userId) {
        if (isBlank(userId)) {
            return null;
        } else {
            ArrayList entries = database.queryByUser(userId);
            Iterator iterator = entries.iterator();
            RecordEntry entry;
            do {
                if (!iterator.hasNext()) {
                    return null;
                }
                entry = (RecordEntry) iterator.next();
            } while (!entry.id.equals(recordId));
            return entry;
        }
    }

    /**
     * Records listed (kind 11) or read (kind 12) from the recorder's memory update their entries of this user.
     */
    final void readEntriesFromDevice(String openId, DeviceEntries entries, int kind) {
        // The kind is stored as each entry's state, and files with no matching entry for this user
        // are skipped because saveRecordEntry never inserts.
        for (RecordFileInfo info : entries.files) {
            saveRecordEntry(openId, info, kind);
        }
    }

    /**
     * Returns null until initialization has completed, and login reads fields from the result
     * without a null check. It combines the app keys with device and OS details. Reading the
     * telephony device id relies on the phone-state permission, one of those checkPermissions
     * looks for.
     */
    final SessionInfo buildSessionInfo(String openId) {
        if (!this.initialized) {
            return null;
        } else {
            SessionInfo sessionInfo = new SessionInfo();
            sessionInfo.openId = openId;
            sessionInfo.appId = this.appId;
            sessionInfo.packageName = this.packageName;
            sessionInfo.appSecret = this.appSecret;
            sessionInfo.appKey = this.appKey;
            sessionInfo.clientType = "9";
            String appVersion = this.versionName + "(" + this.versionCode + ")";
            sessionInfo.appVersion = appVersion;
            sessionInfo.manufacturer = Build.MANUFACTURER;
            sessionInfo.model = Build.MODEL;
            sessionInfo.osVersion = Build.VERSION.RELEASE;
            sessionInfo.osType = "1";
            sessionInfo.sdkVersion = EcgOpenApiHelper.getOsdkVer();
            sessionInfo.deviceId = ((TelephonyManager) this.appContext.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
            return sessionInfo;
        }
    }

    /**
     * Creates the database entry, builds the request and starts a session that reads the processor
     * output. It then starts a fresh writer and switches the processor into recording mode with a
     * RecordFile named by the entry's id. recordRunning is set only at the very end, so a thrown
     * exception leaves it false.
     */
    final synchronized void startRecord(EcgOpenApiHelper.RECORD_MODE mode, EcgOpenApiCallback.RecordCallback callback) throws IllegalArgumentException, IOException {
        if (this.recordRunning.get()) {
            callback.startFailed(EcgOpenApiCallback.RECORD_FAIL_MSG.RECORD_FAIL_A_RECORD_RUNNING);
        } else {
            this.recordCallback = callback;
            this.recordMode = mode;
            // The saved login's userId is used both as the entry's user and as the numeric user id
            // of the request.
            String userId = this.settings.getLoginInfo().userId;
            this.recordOpenId = userId;
            long currentTime = System.currentTimeMillis();
            userId = this.recordOpenId;
            RecordEntry entry = createRecordEntry(currentTime, userId);
            // The id returned by the database insert becomes the record id used for the RecordFile
            // below.
            long recordId = Long.valueOf(entry.id);
            userId = this.recordOpenId;
            RecordRequest reqInfo = this.buildRecordRequest(userId);
            if (reqInfo != null) {
                // Counters are reset before the new session starts, so elapsed time starts from
                // zero for this recording.
                this.elapsedSeconds = 0;
                this.tickInSecond = 0;
                this.sampleCount = 0;
                this.recordSession = new RecordSession();
                this.recordSession.eventListener = this.ecgEventListener;
                this.recordSession.frameListener = this.ecgFrameListener;
                this.recordSession.dataListener = this.ecgDataListener;
                this.recordSession.recordListener = this.recordListener;
                UsbController controller = this.usbController;
                StreamNode session = this.recordSession;
                if (session != null) {
                    EcgDriver sessionDriver = controller.driver;
                    if (session != null) {
                        session.source = sessionDriver.processor.output;
                        session.start();
                    }
                }
                UsbController writerController = this.usbController;
                String directory = this.cacheDir;
                EcgDriver driver = writerController.driver;
                // An existing writer is stopped through the driver before it is replaced, so the
                // old writer no longer reads from the processor output.
                if (driver.writer != null) {
                    driver.stop();
                }
                driver.writer = new RecordWriter();
                driver.writer.params.request = reqInfo;
                driver.writer.source = driver.processor.output;
                RecordWriter writer = driver.writer;
                UsbStateListener stateListener = driver.stateListener;
                writer.setStateListener(stateListener);
                driver.writer.start();
                PowerFrequency frequency = PowerFrequency.NO;
                // During recording the driver is set to PowerFrequency.NO, whatever the saved
                // setting is.
                driver.setPowerFrequency(frequency);
                SignalProcessor recordCore = driver.processor;
                recordCore.recording = true;
                recordCore.recordFile = new RecordFile(recordId, directory);
                recordCore.start();
                this.recordRunning.set(true);
            } else {
                // The placeholder entry created above is kept even when the request cannot be
                // built and this failure is reported.
                callback.startFailed(EcgOpenApiCallback.RECORD_FAIL_MSG.RECORD_FAIL_PARAMETER);
            }
        }
    }

    /**
     * Runs on the calling thread. It checks the network first, then requires user name, openId,
     * real name and all app identifiers to be non-empty. The phone number is encoded before length
     * checking, so the 11-character limit applies to the encoded form. Optional fields have their
     * own limits: address 30, id number 19, medical history 10, email 50, and phone and email must
     * match their formats when present.
     */
    final synchronized void register(UserInfo userInfo, EcgOpenApiCallback.RegisterCallback callback) {
        if (!this.isNetworkAvailable()) {
            callback.registerFailed(EcgOpenApiCallback.REGISTER_FAIL_MSG.REGISTER_FAIL_NO_NET);
        } else {
            String phone = TextUtil.encode(userInfo.phone == null ? "" : userInfo.phone);
            String clientId = this.clientId;
            RegisterRequest request = new RegisterRequest();
            String appId = this.appId;
            String appKey = this.appKey;
            String userName = userInfo.userName;
            String openId = userInfo.openId;
            String appName = this.appName;
            String realName = userInfo.realName;
            String packageName = this.packageName;
            boolean filled;
            if (!TextUtil.isEmpty(userName) && !TextUtil.isEmpty(openId) && !TextUtil.isEmpty(appId)
                    && !TextUtil.isEmpty(appName) && !TextUtil.isEmpty(appKey) && !TextUtil.isEmpty(clientId)
                    && !TextUtil.isEmpty(packageName) && !TextUtil.isEmpty(realName)) {
                request.userName = userName;
                request.openId = openId;
                request.appId = appId;
                request.appName = appName;
                request.appKey = appKey;
                request.clientId = clientId;
                request.phone = phone;
                request.realName = realName;
                request.packageName = packageName;
                filled = true;
            } else {
                filled = false;
            }
            if (!filled) {
                callback.registerFailed(EcgOpenApiCallback.REGISTER_FAIL_MSG.REGISTER_FAIL_USER_INFO_EMPTY);
            } else {
                request.addr = userInfo.addr;
                // A numeric age is sent as its decimal string, so 0 becomes "0".
                request.age = "" + userInfo.age;
                request.cid = userInfo.cid;
                request.sex = userInfo.sex == null ? "" : userInfo.sex.value;
                request.email = userInfo.email;
                request.medicalHistory = userInfo.medicalHistory;
                boolean valid = !TextUtil.isTooLong(request.userName, 50, true)
                        && !TextUtil.isTooLong(request.openId, 45, true)
                        && !TextUtil.isTooLong(request.appName, 25, true)
                        && !TextUtil.isTooLong(request.clientId, 25, true)
                        && !TextUtil.isTooLong(request.addr, 30, true)
                        && !TextUtil.isTooLong(request.phone, 11, true)
                        && !TextUtil.isTooLong(request.realName, 20, true)
                        && !TextUtil.isTooLong(request.cid, 19, true)
                        && !TextUtil.isTooLong(request.medicalHistory, 10, true)
                        && !TextUtil.isTooLong(request.email, 50, true)
                        && (TextUtil.isEmpty(request.phone) || TextUtil.isPhone(request.phone))
                        && (TextUtil.isEmpty(request.email) || TextUtil.isEmail(request.email));
                if (!valid) {
                    callback.registerFailed(EcgOpenApiCallback.REGISTER_FAIL_MSG.REGISTER_FAIL_USER_INFO_ERROR);
                } else {
                    RegisterResponse response = new RegisterResponse(new ResponseParser());
                    // Exceptions from send are printed and not rethrown, so the outcome depends
                    // only on the HTTP status and the parsed response.
                    try {
                        this.apiSender.send(request, response);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (response.getHttpStatus() != 200) {
                        callback.registerFailed(EcgOpenApiCallback.REGISTER_FAIL_MSG.REGISTER_FAIL_NO_RESPOND);
                    } else {
                        if (response.isSuccess()) {
                            callback.registerOk();
                        } else {
                            EcgOpenApiCallback.REGISTER_FAIL_MSG failMsg = EcgOpenApiCallback.REGISTER_FAIL_MSG.SYS_0;
                            // Server code 1001 maps to an app id error and 1006 to user already
                            // exists; every other code is reported as SYS_0.
                            switch (response.codeValue) {
                                case 0:
                                    failMsg = EcgOpenApiCallback.REGISTER_FAIL_MSG.SYS_0;
                                    break;
                                case 1001:
                                    failMsg = EcgOpenApiCallback.REGISTER_FAIL_MSG.SYS_APP_ID_ERROR;
                                    break;
                                case 1006:
                                    failMsg = EcgOpenApiCallback.REGISTER_FAIL_MSG.REGISTER_FAIL_USER_EXIST;
                                    break;
                                default:
                                    break;
                            }
                            callback.registerFailed(failMsg);
                        }
                    }
                }
            }
        }
    }

    /**
     * Runs on the calling thread and needs a network connection and a completed initialization. On
     * HTTP 200 with a successful response, it saves the openId, the user id returned by the
     * server, the current time in milliseconds and the token. A server-side failure clears the
     * saved login, while a non-200 status leaves the saved login unchanged.
     */
    final synchronized void login(String openId, EcgOpenApiCallback.LoginCallback callback) {
        if (!this.isNetworkAvailable()) {
            callback.loginFailed(EcgOpenApiCallback.LOGIN_FAIL_MSG.LOGIN_FAIL_NO_NET);
        } else {
            SessionInfo sessionInfo = this.buildSessionInfo(openId);
            LoginRequest builder = new LoginRequest();
            LoginResponse response = new LoginResponse(new ResponseParser());
            String appId = sessionInfo.appId;
            String appKey = sessionInfo.appKey;
            builder.set(sessionInfo.openId, appId, appKey, sessionInfo.packageName);

            try {
                this.apiSender.send(builder, response);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (response.getHttpStatus() != 200) {
                callback.loginFailed(EcgOpenApiCallback.LOGIN_FAIL_MSG.LOGIN_FAIL_NO_RESPOND);
            } else {
                if (response.isSuccess()) {
                    String loginTime = String.valueOf(System.currentTimeMillis());
                    this.settings.saveLogin(openId, response.userId, loginTime, "", "", "", "", response.token);
                    callback.loginOk();
                } else {
                    EcgOpenApiCallback.LOGIN_FAIL_MSG loginFailError = EcgOpenApiCallback.LOGIN_FAIL_MSG.SYS_0;
                    // Codes 1000, 1001 and 1007 all map to an app id error, 1006 maps to no such
                    // user, and any other code maps to SYS_0.
                    switch (response.codeValue) {
                        case 0:
                            loginFailError = EcgOpenApiCallback.LOGIN_FAIL_MSG.SYS_0;
                            break;
                        case 1000:
                            loginFailError = EcgOpenApiCallback.LOGIN_FAIL_MSG.SYS_APP_ID_ERROR;
                            break;
                        case 1001:
                            loginFailError = EcgOpenApiCallback.LOGIN_FAIL_MSG.SYS_APP_ID_ERROR;
                            break;
                        case 1006:
                            loginFailError = EcgOpenApiCallback.LOGIN_FAIL_MSG.LOGIN_FAIL_NO_USER;
                            break;
                        case 1007:
                            loginFailError = EcgOpenApiCallback.LOGIN_FAIL_MSG.SYS_APP_ID_ERROR;
                            break;
                        default:
                            break;
                    }
                    this.settings.clearLogin();
                    callback.loginFailed(loginFailError);
                }
            }
        }
    }

    /**
     * The value is saved first and then read back from settings before being pushed to the driver,
     * so the driver always gets what settings stores.
     */
    final void setPowerFrequency(PowerFrequency frequency) {
        this.settings.setPowerFrequency(frequency);
        EcgDriver driver = this.usbController.driver;
        driver.setPowerFrequency(this.settings.getPowerFrequency());
    }

    /**
     * Returns true only when a context exists and the active network reports connected; before
     * initialize it returns false.
     */
    public final boolean isNetworkAvailable() {
        Context context = this.appContext;
        if (context != null) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isConnected()) {
                return true;
            }
        }

        return false;
    }

    /**
     * If a saved login exists and a pending logout names its openId, the login is cleared and all
     * of that user's records get status 42. An empty saved login is cleared as well. The pending
     * logout is always reset to the empty string afterwards.
     */
    final void checkLoginState() {
        LoginInfo loginInfo = this.settings.getLoginInfo();
        if (!loginInfo.isEmpty()) {
            String pendingOpenId = this.settings.getPendingLogout();
            if (!pendingOpenId.equals("") && loginInfo.openId.equals(pendingOpenId)) {
                this.settings.clearLogin();
                ArrayList entries = this.database.queryByUser(loginInfo.userId);
                Iterator iterator = entries.iterator();

                while (iterator.hasNext()) {
                    RecordEntry recordEntry = (RecordEntry) iterator.next();
                    recordEntry.status = 42;
                    this.database.update(recordEntry);
                }
            }
        } else {
            this.settings.clearLogin();
        }

        this.settings.setPendingLogout("");
    }

    // 超过500条时，标记多出的记录
    final void trimRecordList() {
        // With 520 rows, the first 20 in queryAll order get status 42; with exactly 500 rows the
        // excess is 0 and nothing changes.
        ArrayList records = this.database.queryAll();
        int size = records.size();
        if (size >= 500) {
            int excess = size - 500;
            for (int index = 0; index < excess; ++index) {
                RecordEntry entry = (RecordEntry) records.get(index);
                entry.status = 42;
                this.database.update(entry);
            }
        }
    }

    /**
     * Reads the permissions declared in the app's manifest and returns true only when all six
     * listed ones are present. It returns false when the app declares no permissions at all.
     */
    final boolean checkPermissions() {
        String packageName = this.appContext.getPackageName();
        PackageManager packageManager = this.appContext.getPackageManager();

        PackageInfo packageInfo;
        try {
            packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_PERMISSIONS);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            packageInfo = null;
        }

        String[] requestedPermissions = packageInfo.requestedPermissions;
        if (requestedPermissions != null) {
            ArrayList permissions = new ArrayList();
            for (String permission : requestedPermissions) {
                permissions.add(permission);
            }

            return permissions.contains(EcgOpenApiHelper.PERMISSION_ACCESS_NETWORK_STATE)
                    && permissions.contains(EcgOpenApiHelper.PERMISSION_ACCESS_WIFI_STATE)
                    && permissions.contains(EcgOpenApiHelper.PERMISSION_INTERNET)
                    && permissions.contains(EcgOpenApiHelper.PERMISSION_MOUNT_UNMOUT_FILESYSTEMS)
                    && permissions.contains(EcgOpenApiHelper.PERMISSION_READ_PHONE_STATE)
                    && permissions.contains(EcgOpenApiHelper.PERMISSION_WRITE_EXTERNAL_STORAGE);
        } else {
            return false;
        }
    }
	
	/**
	 * Stops both background workers and any recording, closes USB and only then sets released. If
	 * stopRecord or close throws IOException, released stays false.
	 */
	public final synchronized void release() throws IOException {
		if (uploader != null) {
			uploader.stop();
		}
		if (recordStatistics != null) {
			StatisticsUploader recordStatistics = this.recordStatistics;
        	recordStatistics.running.set(false);
        	recordStatistics.worker = null;
		}
		stopRecord();
		usbController.close();
		released.set(true);
	}

	/**
	 * Does nothing after release; otherwise it starts the ECG core again.
	 */
	public final void startCore() {

		if (released.get()) {
			return;
		}
		ecgCore.start();
	}


    /**
     * Always stops and drops the current session. The driver is stopped and the stop task is
     * started on a new thread only when a recording is marked running.
     */
    public final synchronized void stopRecord() throws IOException {

        if (recordSession != null) {
            recordSession.stop();
        }

        recordSession = null;

        if (recordRunning.get()) {

            usbController.driver.stop();

            new Thread(new StopRecordTask(this)).start();
        }
    }

    
    
    /**
     * Clears recording before stopping, so a later tick or time update that reaches the limit
     * again does not repeat the stop.
     */
    final synchronized void endRecordSession() throws IOException {

        if (recording.get()) {

            recording.set(false);

            stopRecord();

        }
    }

    /**
     * Marks the device not ready, then stops recording and closes USB. Each step catches its own
     * IOException, so close still runs when stopping the recording fails.
     */
    final void disconnectDevice() {
        deviceReady.set(false);
        try {
            stopRecord();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            usbController.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
