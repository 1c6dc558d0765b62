/*
 * Turns one HealthMeasurement into a blood sugar report. It fills a five-item data block and wraps
 * it in a DiagReport with this category, the analytics server URL and the current date. It then
 * either uploads the report on a background thread or stores it through HealthAgent.
 */
package com.quatelix.analytics.health;

import com.quatelix.analytics.util.DateUtils;
import com.quatelix.analytics.util.LogUtils;
import com.quatelix.analytics.entity.DiagReport;
import com.quatelix.analytics.entity.RsDiagMonDataBlock;
import com.quatelix.analytics.main.AnalyticsConfig;

public class BloodSugarAgent extends HealthAgent {
    private final static String TAG = "RsHealthBloodSugarAgent";
    private final static String URN_HEALTH_BSU_DATE = "urn:rs:at:diagmon:health:bsu:date";
    private final static String URN_HEALTH_BSU_LEVEL = "urn:rs:at:diagmon:health:bsu:level";
    private final static String URN_HEALTH_BSU_UNIT = "urn:rs:at:diagmon:health:bsu:unit";
    private final static String URN_HEALTH_BSU_TYPE = "urn:rs:at:diagmon:health:bsu:type";
    private final static String URN_HEALTH_BSU_LOC = "urn:rs:at:diagmon:health:bsu:loc";

    @Override
    RsDiagMonDataBlock createDataBlock() {
        // Every URN that report fills must be written here first, because report reads each key
        // back from this block before setting its value.
        String[] dpArrays = {URN_HEALTH_BSU_DATE, URN_HEALTH_BSU_LEVEL, URN_HEALTH_BSU_UNIT, URN_HEALTH_BSU_TYPE, URN_HEALTH_BSU_LOC};
        RsDiagMonDataBlock dataBlock = new RsDiagMonDataBlock();
        for (String urn : dpArrays) {
            dataBlock.write(urn, new RsDiagMonDataBlock.DiagMonData(urn));
        }
        return dataBlock;
    }

    @Override
    public String getCategoryName() {
        // Used as the report category and as the registry key; it matches neither the mobile nor
        // the trap category, so DiagReport.getJsonArrayStr emits the nested per-block shape.
        return "urn:rs:at:diagmon:health:bsu";
    }

    /**
     * Returns false for a null measurement; otherwise it returns the result of reportAsync, which
     * is true once the thread is started, or of saveReport, which is false when no JSON could be
     * built.
     */
    public boolean report(HealthMeasurement measurement, boolean isLogReport) {
        if (measurement == null) {
            return false;
        }

        LogUtils.d(TAG, "report");
        DiagReport report = new DiagReport();
        report.getDiagConfig().setCategoryName(getCategoryName());
        report.getDiagConfig().setCommitUrl(AnalyticsConfig.getAnalyticsServerUrl());
        report.setDate(DateUtils.formatDate(System.currentTimeMillis()));

        RsDiagMonDataBlock dataBlock = createDataBlock();
        dataBlock.read(URN_HEALTH_BSU_DATE).value = measurement.getCollectionTime();
        // A level of 5.6f is stored as "5.6".
        dataBlock.read(URN_HEALTH_BSU_LEVEL).value = String.valueOf(measurement.getLevel());
        dataBlock.read(URN_HEALTH_BSU_UNIT).value = measurement.getUnit();
        dataBlock.read(URN_HEALTH_BSU_TYPE).value = measurement.getCollectionType();
        dataBlock.read(URN_HEALTH_BSU_LOC).value = measurement.getCollectionLocation();

        report.add(dataBlock);
        // true: send now on a background thread; false: only store for a later upload
        return isLogReport ? reportAsync(report) : saveReport(report);
    }
}
