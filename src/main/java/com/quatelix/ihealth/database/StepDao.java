/*
 * Records step entries (StepData) per user in the shared database and totals them per day; most
 * queries filter by the AppPreferences user id and a date string from FormatUtil.formatDate. Rows
 * carry a flag that updateFlag moves from 0 to 1 once reported, and deleteHistoryData later drops
 * reported rows dated before three days ago. save and update are synchronized on the class, the
 * reads are not. DbExceptions are printed and swallowed, so callers see 0, null or false instead.
 */
package com.quatelix.ihealth.database;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.db.table.DbModel;
import com.lidroid.xutils.exception.DbException;
import com.quatelix.ihealth.model.StepData;
import com.quatelix.ihealth.utils.AppPreferences;
import com.quatelix.ihealth.utils.FormatUtil;

import java.util.Calendar;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public class StepDao {

    static {
        DbClientHolder.crateTable(StepData.class);
    }

    private static DbUtils mDbUtils = DbClientHolder.getDbClient();

    public static long findSumActTime(long time) {
        long count = 0;
        try {
            // SQL sum over no rows yields NULL, so the getString check keeps count at 0 for a day
            // without rows.
            DbModel dbModel = mDbUtils.findDbModelFirst(Selector.from(StepData.class).select("sum(actTime)").where("date", "=", FormatUtil.formatDate(time)).and("userid", "=", AppPreferences.getUserId()));
            if (dbModel != null) {
                if (dbModel.getString("sum(actTime)") != null)
                    count = dbModel.getLong("sum(actTime)");
            }

        } catch (DbException e) {
            e.printStackTrace();
        }
        return count;
    }

    /**
     * Gives the day's totals minus the rows of one hour: with hour 14, every row of that date
     * except hour 14 is summed.
     */
    public static Object[] findSumPreValue(long time, int hour) {
        Object[] count = null;
        try {
            count = new Object[4];
            DbModel dbModel = mDbUtils.findDbModelFirst(Selector.from(StepData.class).select("sum(caloriesValue)", "sum(distanceValue)", "sum(stepValue)", "sum(actTime)")
                    .where("date", "=", FormatUtil.formatDate(time)).and("userid", "=", AppPreferences.getUserId()).and("hour", "!=", hour));
            if (dbModel != null) {
                // Array order is steps (Integer), calories (Float), distance (Float), active time
                // (Long), unlike the select order; a day with no matching rows gives null, not
                // zeros.
                if (dbModel.getString("sum(stepValue)") != null) {
                    count[0] = dbModel.getInt("sum(stepValue)");
                    count[1] = dbModel.getFloat("sum(caloriesValue)");
                    count[2] = dbModel.getFloat("sum(distanceValue)");
                    count[3] = dbModel.getLong("sum(actTime)");
                } else {
                    count = null;
                }

            } else {
                count = null;
            }
        } catch (DbException e) {
            e.printStackTrace();
            count = null;
        }
        return count;
    }

    /**
     * Same totals and array layout as findSumPreValue, over every hour of the day.
     */
    public static Object[] findSumValue(long time) {
        Object[] count = null;
        try {
            count = new Object[4];
            DbModel dbModel = mDbUtils.findDbModelFirst(Selector.from(StepData.class).select("sum(caloriesValue)", "sum(distanceValue)", "sum(stepValue)", "sum(actTime)")
                    .where("date", "=", FormatUtil.formatDate(time)).and("userid", "=", AppPreferences.getUserId()));
            if (dbModel != null) {
                if (dbModel.getString("sum(stepValue)") != null) {
                    count[0] = dbModel.getInt("sum(stepValue)");
                    count[1] = dbModel.getFloat("sum(caloriesValue)");
                    count[2] = dbModel.getFloat("sum(distanceValue)");
                    count[3] = dbModel.getLong("sum(actTime)");
                } else {
                    count = null;
                }

            } else {
                count = null;
            }
        } catch (DbException e) {
            e.printStackTrace();
            count = null;
        }
        return count;
    }

    public static StepData findById(Class<StepData> stepDataClass, String key) {
        StepData data = null;
        try {
            // Looks up by the current user and the key column, not by primary key.
            data = mDbUtils.findFirst(Selector.from(StepData.class).where("userid", "=", AppPreferences.getUserId()).and("key", "=", key));
        } catch (DbException e) {
            e.printStackTrace();
        }
        return data;
    }

    synchronized public static void update(StepData stepData) {
        try {
            // Matches on the entity's own userid and key rather than the current user, and writes
            // stepData's columns into every matching row.
            mDbUtils.update(stepData, WhereBuilder.b("userid", "=", stepData.userid).and("key", "=", stepData.key));
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public static synchronized void save(StepData stepData) {
        try {
            mDbUtils.save(stepData);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public static synchronized void saveStep(int number) {
    }


    public static List<StepData> findAllTodayStep(long time) {
        List<StepData> list = null;
        try {
            list = mDbUtils.findAll(Selector.from(StepData.class).where("userid", "=", AppPreferences.getUserId()).and("date", "=", FormatUtil.formatDate(time)));
        } catch (DbException e) {
            e.printStackTrace();
        }
        return list;
    }

    public static List<StepData> findAllNotReportStepInfo() {
        List<StepData> list = null;
        try {
            // flag 0 marks rows not yet reported.
            list = mDbUtils.findAll(Selector.from(StepData.class).where("flag", "=", 0).and("userid", "=", AppPreferences.getUserId()));
        } catch (DbException e) {
            e.printStackTrace();
        }
        return list;
    }

    private static List<StepData> findAllReportStepInfo() {
        List<StepData> list = null;
        try {
            Calendar s = Calendar.getInstance();
            // Cutoff is the formatted date of three days before now; only reported rows of the
            // current user dated before it are returned.
            s.add(Calendar.DATE, -3);
            list = mDbUtils.findAll(Selector.from(StepData.class).where("flag", "=", 1).and("userid", "=", AppPreferences.getUserId()).and("date", "<", FormatUtil.formatDate(s.getTimeInMillis())));
        } catch (DbException e) {
            e.printStackTrace();
        }
        return list;
    }

    public static void updateFlag() {
        try {
            List<StepData> list = findAllNotReportStepInfo();
            // Each row is flagged and updated one at a time.
            for (StepData data : list) {
                data.flag = 1;
                mDbUtils.update(data);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public static void deleteHistoryData() {
        try {
            List<StepData> list = findAllReportStepInfo();
            for (StepData data : list) {
                // Rows are deleted one at a time.
                mDbUtils.delete(data);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
    public static void deleteNextData(String date) {
        try {
            // Removes the current user's rows dated after the given date.
            List<StepData> list =mDbUtils.findAll(Selector.from(StepData.class).where("userid", "=", AppPreferences.getUserId()).and("date", ">", date));
            mDbUtils.deleteAll(list);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public static void deleteTodayData(long time) {
        try {
            List<StepData> list = findAllTodayStep(time);
            mDbUtils.deleteAll(list);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * True only when key is not among the user's stored dates and step is at least the latest
     * day's total: with a latest total of 5000, step 5200 gives true and 4000 gives false. A user
     * with no rows gives false. Every stored date must parse as an int, since a
     * NumberFormatException is not caught.
     */
    public static boolean contains(String key, int step) {
        try {
            boolean flag = false;
            List<StepData> list = mDbUtils.findAll(Selector.from(StepData.class).where("userid", "=", AppPreferences.getUserId()));
            Set<String> set = new TreeSet<>();
            if (list != null && !list.isEmpty()) {
                int latestDate = 0;
                for (StepData data : list) {
                    set.add(data.date);
                    // The latest day is the numeric maximum of the stored date strings.
                    latestDate = Math.max(latestDate, Integer.parseInt(data.date));
                }
                DbModel dbModel = mDbUtils.findDbModelFirst(Selector.from(StepData.class).select("sum(stepValue)").where("date", "=", latestDate)
                        .and("userid", "=", AppPreferences.getUserId()));
                if (dbModel != null && dbModel.getString("sum(stepValue)") != null) {
                    // key is checked against the set of stored dates, so it is expected in the
                    // same form as the date column.
                    if (!set.contains(key) && step >= dbModel.getInt("sum(stepValue)")) {
                        flag = true;
                    }
                }
            }
            return flag;

        } catch (DbException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Gives 0 for a day without rows or when the query fails.
     */
    public static int findSumStepValue(long timestamp) {
        int count = 0;
        try {
            DbModel dbModel = mDbUtils.findDbModelFirst(Selector.from(StepData.class).select("sum(stepValue)").where("date", "=", FormatUtil.formatDate(timestamp))
                    .and("userid", "=", AppPreferences.getUserId()));
            if (dbModel != null) {
                if (dbModel.getString("sum(stepValue)") != null)
                    count = dbModel.getInt("sum(stepValue)");
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return count;
    }
}
