package com.calnenex.osdk.ecgbrowser;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/**
 * An ECG wave view on paper scale: packages (int[] of microvolt samples, one package per pixelsPerPackage) are
 * appended with ecgPackage and the last getVisiblePackageCount() of them are drawn over a millimetre grid.
 * A horizontal drag calls onMoveX with the pixels moved.
 */
public class RealTimeEcgBrowser extends View {
    private final EcgDisplayConfig config = new EcgDisplayConfig();
    private final ArrayList<int[]> packages = new ArrayList<int[]>();
    private final Rect rect = new Rect();
    private final Paint gridPaint = new Paint(), wavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float lastX;
    protected float offsetY;

    public RealTimeEcgBrowser(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        gridPaint.setColor(0xFFFFC0C0);
        wavePaint.setColor(Color.BLACK);
        wavePaint.setStyle(Paint.Style.STROKE);
        wavePaint.setStrokeWidth(EcgDisplayConfig.toPixel(0.25f));
    }

    public EcgDisplayConfig getDisplayConfig() {
        return config;
    }

    public Rect getRect() {
        return rect;
    }

    public float getVisiblePackageCount() {
        return rect.width() / config.pixelsPerPackage;
    }

    /** in mm */
    public float getSpeedGainFontSize() {
        return 3f;
    }

    public int getStandLineColor() {
        return Color.BLACK;
    }

    public int getLeadTagColor() {
        return Color.DKGRAY;
    }

    public boolean canMoveY(float unit) {
        return Math.abs(offsetY - unit) <= rect.height() / 2f;
    }

    /** Appends a package; only the last window's worth is kept. */
    public void ecgPackage(int[] pkg) {
        synchronized (packages) {
            packages.add(pkg);
            int keep = Math.max(1, (int) Math.ceil(getVisiblePackageCount()));
            while (packages.size() > keep) packages.remove(0);
        }
        postInvalidate();
    }

    protected void refreshData() {
    }

    protected void onMoveX(float move) {
    }

    protected void onLayoutUpdated() {
    }

    public void checkOnDrawing() {
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        rect.set(getPaddingLeft(), getPaddingTop(), w - getPaddingRight(), h - getPaddingBottom());
        onLayoutUpdated();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            lastX = event.getX();
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            onMoveX(lastX - event.getX());
            lastX = event.getX();
            invalidate();
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        checkOnDrawing();
        drawFrame(canvas);
    }

    /** Grid and wave; subclasses draw over it. */
    public void drawFrame(Canvas canvas) {
        canvas.drawColor(Color.WHITE);
        float mm = config.pixelsPerUnit * 5;
        for (float x = rect.left; x <= rect.right; x += mm) canvas.drawLine(x, rect.top, x, rect.bottom, gridPaint);
        for (float y = rect.top; y <= rect.bottom; y += mm) canvas.drawLine(rect.left, y, rect.right, y, gridPaint);
        Path path = new Path();
        float x = rect.left, base = rect.centerY() + offsetY, scale = config.gain * config.pixelsPerUnit / 1000f;
        boolean first = true;
        synchronized (packages) {
            for (int[] pkg : packages) {
                float step = config.pixelsPerPackage / pkg.length;
                for (int v : pkg) {
                    float y = base - v * scale;
                    if (first) path.moveTo(x, y);
                    else path.lineTo(x, y);
                    first = false;
                    x += step;
                }
            }
        }
        canvas.drawPath(path, wavePaint);
    }
}
