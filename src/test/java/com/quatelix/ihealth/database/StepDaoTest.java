/*
 * Saves StepData rows through StepDao under a fresh user id for each test and checks the per-day
 * sums, the report flags and the deletion of old rows. row() fills and saves one hourly row for a
 * given day. Switching AppPreferences user ids shows that every query sees only the current user's
 * rows.
 */
package com.quatelix.ihealth.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.quatelix.ihealth.model.StepData;
import com.quatelix.ihealth.utils.AppPreferences;
import com.quatelix.ihealth.utils.FormatUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** StepDao over the database the Application opens; each test runs as a user of its own (the table outlives a test). */
@RunWith(RobolectricTestRunner.class)
public class StepDaoTest {
    private static final long DAY = 24 * 3600 * 1000L;
    private final long now = System.currentTimeMillis();

    @Before
    public void setUp() {
        AppPreferences.saveUserId("steps-" + System.nanoTime());
    }

    private static StepData row(long time, int hour, int steps, float cal, float dis, long act, int flag) {
        StepData d = new StepData();
        d.date = FormatUtil.formatDate(time);
        // The key joins the date, "T", the two-digit hour and "0000Z". Hour 8 gives "...T080000Z",
        // one key per day and hour, which update and findById match on.
        d.key = d.date + "T" + String.format("%02d", hour) + "0000Z";
        d.hour = hour;
        d.stepValue = steps;
        d.caloriesValue = cal;
        d.distanceValue = dis;
        d.actTime = act;
        d.flag = flag;
        StepDao.save(d);
        return d;
    }

    @Test
    public void sumsCountTheUsersRowsOfThatDay() {
        row(now, 8, 1000, 40.5f, 0.7f, 600, 0);
        row(now, 9, 2500, 100f, 1.8f, 1500, 0);
        row(now - DAY, 9, 7000, 1f, 1f, 1, 0);
        String me = AppPreferences.getUserId();
        AppPreferences.saveUserId(me + "-other");
        row(now, 9, 9999, 1f, 1f, 1, 0);
        AppPreferences.saveUserId(me);

        // Sums are returned as steps, calories, distance and actTime. For today that is
        // 1000+2500=3500, 40.5+100=140.5, 0.7+1.8=2.5 and 600+1500=2100. Yesterday's row and the
        // other user's 9999 are left out.
        Object[] all = StepDao.findSumValue(now);
        assertEquals(3500, all[0]);
        assertEquals(140.5f, (Float) all[1], 0.01f);
        assertEquals(2.5f, (Float) all[2], 0.01f);
        assertEquals(2100L, all[3]);
        // Only hours before 9 are counted, so just the hour-8 row: 1000 steps and 600.
        Object[] pre = StepDao.findSumPreValue(now, 9);
        assertEquals(1000, pre[0]);
        assertEquals(600L, pre[3]);
        assertEquals(3500, StepDao.findSumStepValue(now));
        assertEquals(2100L, StepDao.findSumActTime(now));

        // A day with no rows gives null from the array queries and 0 from the single-value sums.
        assertNull(StepDao.findSumValue(now - 2 * DAY));
        assertNull(StepDao.findSumPreValue(now - DAY, 9));
        assertEquals(0, StepDao.findSumStepValue(now - 2 * DAY));
        assertEquals(0L, StepDao.findSumActTime(now - 2 * DAY));
    }

    @Test
    public void updateMatchesUserAndKeyAndFlagsMarkReportedRows() {
        StepData d = row(now, 10, 100, 4f, 0.1f, 60, 0);
        row(now, 11, 200, 8f, 0.2f, 120, 0);
        d.stepValue = 300;
        // Finds the row by key for the current user and overwrites stepValue with 300.
        StepDao.update(d);
        assertEquals(300, StepDao.findById(StepData.class, d.key).stepValue);
        // Both rows still have flag 0, so both count as not reported.
        assertEquals(2, StepDao.findAllNotReportStepInfo().size());

        // Sets flag 1 on every unreported row and leaves the values alone, so the day still sums
        // to 300+200=500.
        StepDao.updateFlag();
        assertTrue(StepDao.findAllNotReportStepInfo().isEmpty());
        assertEquals(1, StepDao.findById(StepData.class, d.key).flag);
        assertEquals(500, StepDao.findSumStepValue(now));
    }

    @Test
    public void historyDeletionDropsOnlyReportedRowsOlderThanThreeDays() {
        row(now - 5 * DAY, 9, 500, 1f, 1f, 1, 1);
        row(now - 5 * DAY, 10, 700, 1f, 1f, 1, 0);
        row(now - 2 * DAY, 9, 300, 1f, 1f, 1, 1);

        // Only reported rows older than three days are dropped. The flagged 500 goes, the
        // unflagged 700 stays, and the two-day-old 300 is too recent to go.
        StepDao.deleteHistoryData();
        assertEquals(700, StepDao.findSumStepValue(now - 5 * DAY));
        assertEquals(300, StepDao.findSumStepValue(now - 2 * DAY));

        // Removes rows dated after the given day, whatever their flag. That takes the two-day-old
        // 300 and leaves the 700 as the only unreported row.
        StepDao.deleteNextData(FormatUtil.formatDate(now - 3 * DAY));
        assertEquals(0, StepDao.findSumStepValue(now - 2 * DAY));
        List<StepData> left = StepDao.findAllNotReportStepInfo();
        assertEquals(1, left.size());
        assertEquals(700, left.get(0).stepValue);
    }
}
