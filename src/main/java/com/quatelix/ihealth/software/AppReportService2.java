/*
 * Reports an app's install result code to the server on the IntentService worker thread, which
 * handles queued start requests one at a time. startAppReport packs the code, package name, app id
 * and app name into an intent. onHandleIntent looks up the stored AppDownloadBean by package name
 * and, if one exists, sends its query_id, the app id and the code. handleResponse parses a reply
 * and, when the reply's list has exactly one entry, shows a toast with the app name.
 */
package com.quatelix.ihealth.software;

import android.app.IntentService;
import android.content.Intent;
import android.widget.Toast;

import com.quatelix.ihealth.base.JsonResponseCallback;
import com.quatelix.ihealth.model.AppDownloadBean;
import com.quatelix.ihealth.utils.AppContext;
import com.quatelix.ihealth.utils.DiscoSoftwareApi;
import com.quatelix.ihealth.utils.JsonUtil;
import com.theme.assist.R;

import java.util.ArrayList;
import java.util.List;

/**
 * An {@link IntentService} that reports app install results to the server
 * on a separate handler thread.
 */
public class AppReportService2 extends IntentService {

    private static final String APP_PKG_NAME = "pkgName";
    private static final String APP_INSTALL_CODE = "code";
    private static final String APP_ID = "appId";
    private static final String APP_NAME = "appName";
    /**
     * Result codes sent as the report's result value; the install receiver sends INSTALL_SUCCESS
     * after an install.
     */
    public static final String OTHER_ERROR = "1416";//上报
    public static final String DOWNLOAD_SUCCESS = "1417";//上报
    public static final String INSTALL_SUCCESS = "1200";//上报

    /**
     * Kept in a field because the toast text is built after the server replies; it holds the name
     * from the most recently handled intent.
     */
    private String appName;

    public AppReportService2() {
        super("AppReportService2");
    }

    public static void startAppReport(String code,String pkg,String appId,String appName){
        Intent intent = new Intent(AppContext.getContext(),AppReportService2.class);
        intent.putExtra(APP_INSTALL_CODE,code);
        intent.putExtra(APP_PKG_NAME,pkg);
        intent.putExtra(APP_ID,appId);
        intent.putExtra(APP_NAME,appName);
        AppContext.getContext().startService(intent);
    }
    @Override
    protected void onHandleIntent(Intent intent) {
        // These defaults apply only when the intent is null. Otherwise each one is replaced by its
        // extra, and an absent extra gives null.
        String code = OTHER_ERROR;
        String pkg = "com.quatelix.ihealth";
        String appId = "";
        if (intent != null) {
            code = intent.getStringExtra(APP_INSTALL_CODE);
            pkg = intent.getStringExtra(APP_PKG_NAME);
            appId = intent.getStringExtra(APP_ID);
            appName = intent.getStringExtra(APP_NAME);
        }

        // Nothing is reported for a package with no stored AppDownloadBean.
        AppDownloadBean appInfo = AppInfoDao.findById(pkg);
        if (appInfo != null) {
            reportToServer(appInfo.query_id,appId,code);
        }
    }
    JsonResponseCallback reportCallback = new AppReportCallback(this);
    private void reportToServer(String qid , String aid , String result) {
        DiscoSoftwareApi.reportSoftwareDataToServer(qid,aid,result,reportCallback);
    }

    void handleResponse(String data) {
        AppReportData report = JsonUtil.json2Bean(data, AppReportData.class);
        if (report != null) {
            processReport(report);
        }
    }

    private List<AppReportData.AppReportItem> reportItems = new ArrayList<>();
    private int successCount = 0;

    /**
     * An empty list does nothing. With one item, isadd picks the toast text: "1" gives
     * app_install_success and anything else gives app_install_success2. With several items,
     * successCount grows by 2 for each isadd of "1", so three items with two such flags add 4.
     */
    private void processReport(AppReportData data) {
        if(!data.list.isEmpty()){
            reportItems.clear();
            reportItems.addAll(data.list);
            if (reportItems.size() == 1) {
                if ("1".equals(reportItems.get(0).isadd)) {
                    Toast.makeText(AppContext.getContext(),String.format(AppContext.getString(R.string.app_install_success),appName),Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(AppContext.getContext(),String.format(AppContext.getString(R.string.app_install_success2),appName),Toast.LENGTH_LONG).show();
                }
            } else {
                for (AppReportData.AppReportItem item : reportItems) {
                    if ("1".equals(item.isadd)) {
                        successCount = successCount + 2;
                    }
                }
            }
        }
    }
}
