/*
 * Checks that CommonUtils.stringFilter accepts strings made only of letters and digits and rejects
 * a space.
 */
package com.quatelix.ihealth.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CommonUtilsTest {

    @Test
    public void stringFilterPassesLettersAndDigitsOnly() {
        assertTrue(CommonUtils.stringFilter("abc123"));
        assertTrue(CommonUtils.stringFilter("A"));
        assertFalse(CommonUtils.stringFilter("abc 123"));
        // The empty string fails too, so at least one character is required.
        assertFalse(CommonUtils.stringFilter(""));
    }
}
