/*
 * Reacts to package install and removal broadcasts for apps that have a download record, keeping
 * that record and the installed-app table current. onReceive takes the package name from the
 * intent's data URI and hands it, with the action, to a PackageChangeTask, which does the database
 * work on an AsyncTask worker thread. Packages with no download record are ignored.
 */
package com.quatelix.ihealth.software;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.quatelix.ihealth.utils.FileUtil;
import com.quatelix.ihealth.utils.LogUtil;

import de.greenrobot.event.EventBus;

public class AppInstallReceiver2 extends BroadcastReceiver {
    public AppInstallReceiver2() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The broadcast data is a package: URI, so the scheme-specific part is the bare package
        // name.
        String appPackageName = intent.getData().getSchemeSpecificPart();
        new PackageChangeTask(intent.getAction()).execute(appPackageName);
    }

    class PackageChangeTask extends AsyncTask<String,Void,String> {
        private String action;

        public PackageChangeTask(String action) {
            this.action = action;
        }

        @Override
        protected String doInBackground(String... args) {
            String pkgName = args[0];
            DownloadInfo downloadInfo = DownloadDao.findByPkg(pkgName);
            if (downloadInfo != null) {
                LogUtil.d("dev download AppInstallReceiver2 : " + downloadInfo.toString());
                if (action.equals(Intent.ACTION_PACKAGE_ADDED)) {
                    // After an install the record moves to STATE_OPEN and the installed app is
                    // saved. Listeners get the updated record through EventBus, the downloaded
                    // file at path is deleted, and an INSTALL_SUCCESS report is queued.
                    downloadInfo.downloadState = DownloadManager.STATE_OPEN;
                    DownloadDao.update(downloadInfo);
                    InstalledAppDao.save(SysContainAppInfo.clone(downloadInfo));
                    EventBus.getDefault().post(downloadInfo);
                    FileUtil.deleteFile(downloadInfo.path);
                    AppReportService2.startAppReport(AppReportService2.INSTALL_SUCCESS,pkgName,downloadInfo.app_id,downloadInfo.appName);
                    LogUtil.d("dev 应用安装");
                }
                if (action.equals(Intent.ACTION_PACKAGE_REMOVED)) {
                    // On removal the record goes back to STATE_NORMAL with currentSize 0, so
                    // progress counts again from zero, and the installed-app entry is deleted.
                    downloadInfo.downloadState = DownloadManager.STATE_NORMAL;
                    downloadInfo.currentSize = 0;
                    DownloadDao.update(downloadInfo);
                    InstalledAppDao.delete(SysContainAppInfo.clone(downloadInfo));
                    EventBus.getDefault().post(downloadInfo);
                    LogUtil.d("dev 应用卸载");
                }
            }
            return null;
        }
    }


}
