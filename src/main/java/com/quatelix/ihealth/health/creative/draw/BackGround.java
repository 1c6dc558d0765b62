/*
 * Draws the grid on each onDraw by stepping one millimetre at a time from the top-left corner,
 * drawing one vertical and one horizontal line per step until the longer side is covered. pxPerMm
 * is static and is reset by every new instance from its context's vertical dpi, so all users of
 * mmToPx share the scale of the last BackGround built. mHeight is likewise the last height
 * reported.
 */
package com.quatelix.ihealth.health.creative.draw;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * ECG paper behind the wave: 1 mm squares, every fifth line bold. Its statics convert millimetres
 * to pixels for the wave view.
 */
public class BackGround extends View {
    /** Side of a big square, mm. */
    public static float gridHeigh = 5f;
    /** Height of the paper, px. */
    public static int mHeight = 0;
    private static float pxPerMm = Resources.getSystem().getDisplayMetrics().ydpi / 25.4f;

    private final Paint paint = new Paint();

    public BackGround(Context context) {
        this(context, null);
    }

    public BackGround(Context context, AttributeSet attrs) {
        super(context, attrs);
        pxPerMm = context.getResources().getDisplayMetrics().ydpi / 25.4f;
    }

    public static float pxToMm(float px) {
        return px / pxPerMm;
    }

    public static float mmToPx(float mm) {
        return mm * pxPerMm;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mHeight = h;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(Color.rgb(255, 246, 246));
        // For example, a long side of 1,000 px at 10 px per mm gives lines at 0 to 101 mm, one
        // step past the edge so the edge is always reached.
        int lines = (int) (pxToMm(Math.max(getWidth(), getHeight())) + 1);
        for (int i = 0; i <= lines; i++) {
            // (int) gridHeigh is 5, so the lines at 0, 5, 10 mm and so on are bold.
            boolean bold = i % (int) gridHeigh == 0;
            paint.setColor(bold ? Color.rgb(240, 150, 150) : Color.rgb(250, 215, 215));
            paint.setStrokeWidth(bold ? 2f : 1f);
            float p = mmToPx(i);
            canvas.drawLine(p, 0, p, getHeight(), paint);
            canvas.drawLine(0, p, getWidth(), p, paint);
        }
    }
}
