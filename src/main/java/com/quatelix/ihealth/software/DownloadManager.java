/*
 * Runs app downloads as a process-wide singleton: each user action loads the app's DownloadInfo
 * from DownloadDao, changes its state, writes it back and tells the registered observers. A
 * DownloadTask per app_id wraps one HttpUtils download, and its TaskProgressCallback moves the
 * record to downloading, error or finished. Action methods are synchronized on the instance, while
 * the observer list is guarded by its own monitor. Observers also receive DownloadInfo events from
 * EventBus while at least one observer is registered.
 */
package com.quatelix.ihealth.software;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.HttpHandler;
import com.quatelix.ihealth.base.JsonResponseCallback;
import com.quatelix.ihealth.base.RsBaseActivity;
import com.quatelix.ihealth.model.AppListBean.AppInfo;
import com.quatelix.ihealth.utils.AppContext;
import com.quatelix.ihealth.utils.DiscoSoftwareApi;
import com.quatelix.ihealth.utils.FileUtil;
import com.quatelix.ihealth.utils.NetworkBannerUtil;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DownloadManager {
    /**
     * Shared by every download call; it fetches and stores the app details that AppInfoDao lacks.
     */
    static JsonResponseCallback downloadCallback = new AppInfoCallback();
    
    private static DownloadManager mInstance;

    /**
     * Live tasks keyed by app_id; an entry is removed on pause, cancel, failure or success.
     */
    Map<String, DownloadTask> downloadTasks = new ConcurrentHashMap<String, DownloadManager.DownloadTask>();
    private List<DownloadObserver> observers = new ArrayList<DownloadObserver>();

    private HttpUtils downloader = new HttpUtils();

    private DownloadManager() {
    	
    }

    public static DownloadManager getInstance() {
        synchronized (DownloadManager.class) {
            if (mInstance == null) {
                mInstance = new DownloadManager();
            }
            return mInstance;
        }

    }
    
    /**
     * These values are persisted in DownloadInfo.downloadState, so changing a number changes the
     * meaning of rows already stored.
     */
    public static final int STATE_NORMAL = 1;
	public static final int STATE_WAITING = 2;
	public static final int STATE_DOWANLODING = 3;
	public static final int STATE_PAUSE= 4;
	public static final int STATE_ERROR = 5;
	public static final int STATE_COMPULE = 6;
	public static final int STATE_OPEN = 7;

	/**
     * 获取下载任务信息
     */
    public synchronized DownloadInfo getDownloadInfo(AppInfo info) {
        return DownloadDao.get(info.app_id);
    }

    /**
     * 在未下载，下载错误或下载暂停的情况下，可点击下载
     */
    public synchronized void download(AppInfo info) {
    	// An existing record is reused, so a paused download keeps its currentSize and path for
    	// resuming.
    	DownloadInfo downloadInfo = DownloadDao.get(info.app_id);
        if (downloadInfo == null) {
        	downloadInfo = DownloadInfo.clone(info);
            DownloadDao.save(downloadInfo);
        }
        
        if(AppInfoDao.findById(info.packagename) == null)
        	DiscoSoftwareApi.getDiscoSoftwareDownloadData(info.app_id, downloadCallback);
        // Records that are waiting, downloading, finished or open are left alone, so a repeated
        // click does not start a second task for the same app.
        if (downloadInfo.downloadState == STATE_NORMAL || downloadInfo.downloadState == STATE_ERROR
                || downloadInfo.downloadState == STATE_PAUSE) {
        	downloadInfo.downloadState = STATE_WAITING;
            DownloadDao.update(downloadInfo);
            notifyStateChanged(downloadInfo);
            DownloadTask task = new DownloadTask(downloadInfo);
            downloadTasks.put(downloadInfo.app_id, task);
            task.excute();
        }

    }

    /**
     * 暂停下载
     */
    public synchronized void pause(AppInfo info) {
    	// The row keeps its currentSize and the file stays on disk, so a later download resumes
    	// from there.
    	DownloadInfo downloadInfo = DownloadDao.get(info.app_id);
        if (downloadInfo != null) {
        	downloadInfo.downloadState = STATE_PAUSE;
            DownloadDao.update(downloadInfo);
            notifyStateChanged(downloadInfo);
            cancelTask(info);
        }
    }

    /**
     * 取消下载
     */
    public synchronized void cancel(AppInfo info) {
    	DownloadInfo downloadInfo = DownloadDao.get(info.app_id);
        if (downloadInfo != null) {
        	// Resetting currentSize to 0 makes DownloadDao.update notify DOWNLOAD_URI observers,
        	// but the registered DownloadObservers are not called.
        	downloadInfo.downloadState = STATE_NORMAL;
        	downloadInfo.currentSize = 0;
            DownloadDao.update(downloadInfo);
            cancelTask(info);
            FileUtil.deleteFile(downloadInfo.path);
        }
    }

    public synchronized void install(final AppInfo info) { // 安装

		boolean connected = NetworkBannerUtil.isNetworkConnected(AppContext.getContext());
		// Offline installs need confirmation on the current activity; InstallConfirmListener calls
		// installApp when the positive button is pressed.
		if (!connected) {//无网络
			AlertDialog.Builder dialog = new AlertDialog.Builder(RsBaseActivity.mActivity);
			dialog.setMessage("当前无网络，安装app后将无积分增加，确认安装?");
			dialog.setPositiveButton("确定", new InstallConfirmListener(this, info));
			dialog.setNegativeButton("取消", null);
			dialog.show();
		} else {// 有网
			installApp(info);
		}

    }

	public synchronized void installApp(AppInfo info) {
		DownloadInfo downloadInfo = DownloadDao.get(info.app_id);
        File file = new File(downloadInfo.path);
        // A download counts as complete only if the file length equals the recorded currentSize
        // and that size is not zero. For example, a recorded 2048000 against a 1900000-byte file
        // fails the check.
        boolean rightFile = (file.length() == downloadInfo.currentSize) && (downloadInfo.currentSize != 0);
        if (rightFile && file.exists()) {
        	if (info != null) {
        		Intent installIntent = new Intent(Intent.ACTION_VIEW);
        		installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        		installIntent.setDataAndType(Uri
        				.parse("file://" + downloadInfo.path), "application/vnd.android.package-archive");
        		AppContext.getContext().startActivity(installIntent);
        	}
        } else {
        	// Otherwise the partial file and its progress are discarded, and because the state is
        	// now STATE_NORMAL, download starts over from the first byte.
        	file.delete();
        	downloadInfo.currentSize = 0;
        	downloadInfo.downloadState = STATE_NORMAL; // 出错从头再来
        	DownloadDao.update(downloadInfo);
        	download(info);
        }
	    
	}

	public synchronized void open(AppInfo info) { // 打开
        Context ctx = AppContext.getContext();
        try {
            // Any exception from the launch is printed and ignored.
            ctx.startActivity(ctx.getPackageManager().getLaunchIntentForPackage(info.packagename));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 停止下载任务
     */
    private void cancelTask(AppInfo info) {
        // Called only from the synchronized pause and cancel, so it always runs under the instance
        // lock.
        DownloadTask task = downloadTasks.remove(info.app_id);
        if (task != null) {
        	task.cancel();
        }
    }

    public void registDownloadObser(DownloadObserver observer) {
        // Duplicate observers are ignored, and isRegistered is checked first, so repeated calls
        // register with EventBus only once.
        synchronized (observers) {
            if (!observers.contains(observer)) {
                observers.add(observer);
            }
            // installs and removals (AppInstallReceiver2) reach the observers through EventBus
            registerEventBus();
        }

    }

    public void unregistDownloadObser(DownloadObserver observer) {
        synchronized (observers) {
            observers.remove(observer);
            // EventBus stays registered until the last observer leaves.
            if (observers.isEmpty()) {
                unregisterEventBus();
            }
        }

    }

    /**
     * 通知下载分为状态改变跟下载进度条改变
     */
    void notifyStateChanged(DownloadInfo downloadInfo) {
        synchronized (observers) {
            for (DownloadObserver observer : observers) {
                observer.onDownloadStateChanged(downloadInfo);
            }
        }
    }

    final void notifyProgressChanged(DownloadInfo downloadInfo) {
        synchronized (observers) {
            for (DownloadObserver observer : observers) {
                observer.onDownloadProgressChanged(downloadInfo);
            }
        }
    }

    class DownloadTask {
        DownloadInfo info;
        private HttpHandler<File> httpHandler;

        public DownloadTask(DownloadInfo info) {
            this.info = info;
        }

        public void excute() {
            // The resume and rename flags are both passed as true, so an existing partial file at
            // info.path is continued rather than replaced.
            httpHandler = downloader.download(info.url, info.path, true, true, new TaskProgressCallback(DownloadManager.this,this));
        }

        public void cancel() {
            httpHandler.cancel();
        }
    }

    public static interface DownloadObserver {
        public void onDownloadStateChanged(DownloadInfo downloaderInfo);

        public void onDownloadProgressChanged(DownloadInfo downloaderInfo);
    }
    
    public void registerEventBus() {
    	if (!EventBus.getDefault().isRegistered(this)) {  
    		EventBus.getDefault().register(this);  
    	} 
    }
    
    public void unregisterEventBus() {
    	EventBus.getDefault().unregister(this);
    }

    /**
     * By its method-name convention, EventBus delivers posted DownloadInfo events here on the main
     * thread, and they are passed to observers as state changes.
     */
    public void onEventMainThread(DownloadInfo info){
    	notifyStateChanged(info);
    }
}
