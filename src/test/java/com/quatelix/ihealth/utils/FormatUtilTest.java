/*
 * Checks FormatUtil's hour keys: formatKey rounds a time down to the start of its hour, and
 * formatKeyEndTime moves a key one hour on.
 */
package com.quatelix.ihealth.utils;

import static org.junit.Assert.assertEquals;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FormatUtilTest {

    @Test
    public void hourKeysRunFromTheHourToTheNext() {
        Calendar c = Calendar.getInstance();
        // Half past the hour plus 15 seconds rounds down to hour 00, with minutes and seconds
        // zeroed.
        c.set(2008, Calendar.AUGUST, 8, 0, 30, 15);
        String key = FormatUtil.formatKey(c.getTimeInMillis());
        assertEquals("20080808T000000Z", key);
        assertEquals("20080808T010000Z", FormatUtil.formatKeyEndTime(key));
        // Hour 08 to 09 keeps the leading zero, and 11 to 12 covers a two-digit hour.
        assertEquals("20080808T090000Z", FormatUtil.formatKeyEndTime("20080808T080000Z"));
        assertEquals("20080808T120000Z", FormatUtil.formatKeyEndTime("20080808T110000Z"));
        assertEquals("20080808T000000Z", FormatUtil.formatKeyEndTime("20080808T230000Z"));
    }
}
