package com.calnenex.osdk.ecgbrowser;

import android.graphics.Paint;
import android.graphics.Rect;

/**
 * The browser's position bar: the whole record over displayRect, the visible packages as the progress part.
 */
public class ScrollBar {
    public int startIndex, endIndex, maxPackageNum, padding;
    public final Rect displayRect = new Rect();
    public final Paint backgroundPaint = new Paint();
    public final Paint progressPaint = new Paint();

    public void setColors(int front, int back) {
        progressPaint.setColor(front);
        backgroundPaint.setColor(back);
    }
}
