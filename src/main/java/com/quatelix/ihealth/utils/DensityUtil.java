/*
 * Converts dp and sp to pixels and reports the font height and screen size, all from the
 * resources' current display metrics.
 */
package com.quatelix.ihealth.utils;

import android.content.Context;
import android.graphics.Paint;

/**
 * Unit conversions and screen sizes.
 */
public class DensityUtil {

    public static int dip2px(Context context, float dpValue) {
        // Adding 0.5 before truncating rounds positive results to the nearest pixel: 3 dp at
        // density 1.5 gives 4.5 + 0.5, so 5.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int sp2px(Context context, float spValue) {
        // scaledDensity includes the user's font-size setting, so the same sp value can give more
        // pixels than dip2px.
        return (int) (spValue * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    public static float getFontHeight(Paint paint) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        // ascent is negative, so the difference is the full glyph height without extra leading.
        return fm.descent - fm.ascent;
    }

    public static int getMobileWidth(Context context) {
        // These are the current orientation's pixel sizes.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getMobileHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
