/*
 * Turns a diagnostic report into an upload payload, posts it over HTTP with retries, and replays
 * payloads stored in CategoryDataJsonDb. reportCategoryData checks connectivity (only Wi-Fi counts
 * in Wi-Fi-only mode), builds the payload with buildReportJson, which wraps a detail object in a
 * header through doPack, compresses it and Base64-encodes it, then posts it through
 * execReportCategoryDataJson and hands the resulting status to the callback. saveReportJsonToDB
 * queues a payload with its URL, and reportCategoryDataJsonInDB resends each still-valid stored
 * payload, deleting the ones that get status 200. The value 905 is returned on every local failure
 * path. The upload entry points synchronize on the class, so one upload, sleeps included, blocks
 * other reports.
 */
package com.quatelix.analytics.report;

import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.quatelix.analytics.collect.NetworkMonitor;
import com.quatelix.analytics.callback.ReportCallback;
import com.quatelix.analytics.util.Compressor;
import com.quatelix.analytics.util.DeviceInfo;
import com.quatelix.analytics.util.LogUtils;
import com.quatelix.analytics.util.StringUtils;
import com.quatelix.analytics.entity.DiagReport;
import com.quatelix.analytics.main.AnalyticsConfig;
import com.quatelix.analytics.main.AnalyticsManager;
import com.quatelix.analytics.main.DataPacketPoster;
import com.quatelix.analytics.main.UrnEncoder;

import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.util.EntityUtils;

public class CategoryReporter {

    private static final int RETRY_COUNT = 3;
    /**
     * 2 * 60 * 1000 = 120,000 ms between attempts.
     */
    private static final int RETRY_TIME_INTERVAL = 2 * 60 * 1000;
    private final static String TAG = "RsReporter";
    /**
     * Optional hook; when set it receives each packed payload before compression, and null
     * disables it.
     */
    private static DataPacketPoster sNotify = null;

    /**
     * Example: a header serialized as {"SID":"x",...} becomes {"SID":"x",...,"detail":<json>}. The
     * argument is spliced in as raw text, so it must already be valid JSON.
     */
    private static String doPack(String json) {
        JSONObject jsonHead = new JSONObject();

        jsonHead.put("SID", DeviceInfo.getDeviceId());
        jsonHead.put("version", DeviceInfo.getSystemVersion());
        jsonHead.put("apptype", "2.0");
        jsonHead.put("reporttype", "");
        jsonHead.put("reporttime", DeviceInfo.getNowDate());
        jsonHead.put("exportType", "json");

        String head = jsonHead.toString();
        // drop the closing brace so the detail field can be appended
        String temp = head.substring(0, head.length() - 1);

        temp += ",\"detail\":" + json + "}";

        return temp;
    }

    /**
     * Returns "" for a null report or any exception, null when the data array is empty or
     * compression yields null, and otherwise the Base64 text of the compressed packed JSON.
     */
    public static synchronized String buildReportJson(DiagReport diagReport) {

        if (diagReport == null) {
            return "";
        }

        JSONObject detail = new JSONObject();

        try {

            String devid = DeviceInfo.getDeviceId();
            detail.put("devid", devid);

            String spId = UrnEncoder.read(diagReport.getDiagConfig().getCategoryName());

            String collectDate = diagReport.getDate();

            String man = DeviceInfo.getMan();
            String mod = DeviceInfo.getMod();
            String channel = AnalyticsConfig.getChannelID();

            detail.put("collect_date", collectDate);
            detail.put("man", man);
            detail.put("mod", mod);
            detail.put("channel", channel);
            detail.put("statistic", spId);
            detail.put("status", 1200);

            String jsonString = "";
            JSONArray jArray = JSONArray.parseArray(diagReport.getJsonArrayStr());
            if (jArray.size() == 0) {
                LogUtils.w(TAG, "json array size is 0");
            } else {
                detail.put("data", jArray);

                // 回调Post的JSON string
                jsonString = doPack(detail.toString().replaceAll("\\\\/", "/"));
                if (sNotify != null) {
                    sNotify.postProtocalDataPacket(jsonString);
                }

                LogUtils.i(TAG, "http post:");
                LogUtils.i(TAG, jsonString);

                LogUtils.d(TAG, "post original data size = " + jsonString.length());
                String zipData = Compressor.compress(jsonString);
                if (zipData != null) {
                    LogUtils.d(TAG, "zip len = " + zipData.length());
                    // Base64.DEFAULT inserts line breaks into the output, and the stored and
                    // posted payload keeps them.
                    jsonString = Base64.encodeToString(zipData.getBytes("UTF-8"), Base64.DEFAULT);
                    return jsonString;
                }
            }

        } catch (Exception e) {
            return "";
        }

        return null;
    }

    /**
     * The result is the status parsed from the latest HTTP 200 response, so a later failed attempt
     * does not reset an earlier parsed value; it stays 905 if no attempt got a 200.
     */
    private static int execReportCategoryDataJson(String zipedJson, String url) {

        if (StringUtils.isEmpty(zipedJson)) {
            return 905;
        }

        if (StringUtils.isEmpty(url)) {
            return 905;
        }

        int status = 905;
        HttpClient httpClient = HttpClientProvider.getHttpClient();
        HttpResponse httpResponse;
        HttpPost httpRequest = new HttpPost(url);
        // Up to RETRY_COUNT attempts, two minutes apart, while the class lock is held.
        for (int retryTime = 0; retryTime++ < RETRY_COUNT; ) {

            try {
                HttpEntity reqEntity = new StringEntity(zipedJson, "UTF-8");

                httpRequest.setEntity(reqEntity);
                httpResponse = httpClient.execute(httpRequest);
                if (null != httpResponse
                        && 200 == httpResponse.getStatusLine()
                        .getStatusCode()) {

                    String resu = EntityUtils.toString(httpResponse
                            .getEntity());

                    status = parseServerResponse(resu);
                } else {
                    LogUtils.e(TAG, "post data failed.");
                }
            } catch (Exception e) {
                LogUtils.e(TAG, "post data exception.");
            }

            // Success means the server's own status field is 200, not just the HTTP code.
            if (200 == status) {
                break;
            }

            // In Wi-Fi-only mode, retrying stops as soon as Wi-Fi is gone.
            if (AnalyticsManager.getInstance().getWifiOnly() && !NetworkMonitor.getInstance().isWifiAvailable()) {
                break;
            }

            if (retryTime == RETRY_COUNT) {
                break;
            }

            try {
                Thread.sleep(RETRY_TIME_INTERVAL);
            } catch (InterruptedException e) {
                e.printStackTrace();
                break;
            }

        }

        return status;
    }

    /**
     * Reads the integer "status" field of the response body; an empty body or a JSON parse error
     * gives 905.
     */
    private static int parseServerResponse(String response) {
        int status = 905;
        if (StringUtils.isEmpty(response)) {
            return status;
        }

        try {
            JSONObject jobj = JSON.parseObject(response);
            status = jobj.getIntValue("status");
        } catch (JSONException e) {
            status = 905;
        }

        return status;
    }

    /**
     * 数据上传
     *
     * @param diagReport
     * @param rCallback
     */
    public synchronized static void reportCategoryData(DiagReport diagReport, ReportCallback rCallback) {

        if (diagReport == null) {
            LogUtils.w(TAG, "categoryData is null.");
            return;
        }

        // Computed before the payload is built, so a payload is still built and stored on the
        // report when the network is down.
        boolean isNetWorkDisable = !NetworkMonitor.getInstance().isNetworkConnected();
        if (AnalyticsManager.getInstance().getWifiOnly()) {
            isNetWorkDisable = !NetworkMonitor.getInstance().isWifiAvailable();
        }

        String zipedJson = buildReportJson(diagReport);

        if (StringUtils.isEmpty(zipedJson)) {
            return;
        }

        // Stored on the report so the callback receives the payload even when no upload was
        // attempted.
        diagReport.setReportJsonString(zipedJson);

        // The callback gets 905 when the network check failed.
        int reponseCode = 905;
        if (!isNetWorkDisable) {
            reponseCode = execReportCategoryDataJson(zipedJson, diagReport.getDiagConfig().getCommitUrl());
        } else {
            LogUtils.w(TAG, "report category data failed as network disable");
        }

        if (rCallback != null) {
            rCallback.onCompleted(diagReport, reponseCode);
        }
    }

    /**
     * Requires init to have created the database instance. Records that fail stay stored and are
     * retried on later calls until they expire; each one can take up to three attempts and two
     * sleeps while the class lock is held.
     */
    public synchronized static void reportCategoryDataJsonInDB() {

        List<ReportRecord> list = CategoryDataJsonDb.getInstance()
                .getHistoryDataRecord();

        if(list.size() == 0){
            LogUtils.d(TAG, "db have no json to report.");
            return;
        }

        LogUtils.d(TAG, "db have " + list.size() + " json to report.");

        int size = list.size();
        ReportRecord record = null;
        for(int i = 0; i < size; i++){

            record = list.get(i);
            int reportCode = execReportCategoryDataJson(record.json, record.url);
            if(200 == reportCode){
                CategoryDataJsonDb.getInstance().delete(record.json);
                LogUtils.d(TAG, "a json from db report success.");
            }
        }
    }

    /**
     * Not synchronized on the class; insertion is ordered by the database class's own locks. An
     * empty payload or URL is ignored.
     */
    public static void saveReportJsonToDB(String reportJson, String url){

        if (StringUtils.isEmpty(reportJson)) {
            return;
        }

        if (StringUtils.isEmpty(url)) {
            return;
        }

        ReportRecord record = new ReportRecord();
        record.json = reportJson;
        record.url = url;
        CategoryDataJsonDb.getInstance().insert(record);

    }

    public static void setNotifyImpl(DataPacketPoster notify) {
        sNotify = notify;
    }
}
