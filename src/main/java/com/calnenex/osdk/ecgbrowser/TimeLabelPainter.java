package com.calnenex.osdk.ecgbrowser;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * Draws the 1 mV calibration pulse with the speed and gain, and a mark with the second under each second of
 * the wave (25 mm of paper), shifted with the wave by offsetX.
 */
public class TimeLabelPainter {
    public float fontSize, gainHeight, lineWidth, markLength, margin;
    public int standLineColor, leadTagColor;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public void draw(Canvas canvas, Rect rect, float offsetX) {
        paint.setStrokeWidth(lineWidth);
        paint.setTextSize(fontSize);
        paint.setColor(standLineColor);
        float x = rect.left + margin, base = rect.centerY() + gainHeight / 2, w = EcgDisplayConfig.toPixel(5f);
        float[] pulse = {x, base, x + w / 4, base, x + w / 4, base, x + w / 4, base - gainHeight, x + w / 4,
                base - gainHeight, x + w * 3 / 4, base - gainHeight, x + w * 3 / 4, base - gainHeight, x + w * 3 / 4, base,
                x + w * 3 / 4, base, x + w, base};
        canvas.drawLines(pulse, paint);
        paint.setColor(leadTagColor);
        canvas.drawText("25mm/s 10mm/mV", x + w + margin, rect.top + fontSize + margin, paint);
        float second = EcgDisplayConfig.toPixel(25f);
        int first = (int) Math.ceil(-offsetX / second);
        for (int s = first; s * second + offsetX <= rect.width(); s++) {
            float mx = rect.left + s * second + offsetX;
            canvas.drawLine(mx, rect.bottom, mx, rect.bottom - markLength, paint);
            canvas.drawText(s + "s", mx + margin, rect.bottom - markLength - margin, paint);
        }
    }
}
