/*
 * Holds the circular sample buffer and the thread controls shared by the wave views. The buffer is
 * sized in onSizeChanged to one slot per stepX pixels of width and is replaced there. Writers
 * therefore lock the array object they read from the field, not the field itself. run records the
 * current thread and clears both flags, for subclasses to call before their loop. Stop interrupts
 * that thread, and Continue wakes a paused wait on this object.
 */
package com.quatelix.ihealth.health.creative.draw;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import com.c.b.CommandProtocol;

import java.util.Arrays;

/**
 * A sweeping wave view fed by its own thread: {@link #run()} is the thread's body (subclasses loop
 * while not stopped, waiting on this object while paused), {@link #addData(int)} writes a sample at
 * the sweep position {@link #centerIndex} and moves it on by one step of {@link #stepX} pixels
 * (25 mm/s at 150 samples a second).
 */
public class BaseDraw extends View implements Runnable {
    /** Value of an empty sample: the middle of the 8-bit range. */
    protected static final int BASELINE = 128;
    protected volatile boolean stopped = false;
    protected volatile boolean paused = false;
    /** Gets message 527 for each point flagged as a beat. */
    protected Handler handler = new Handler(Looper.getMainLooper());
    protected Paint linePaint;
    protected PathEffect dashEffect;
    protected int[] dataPoints = {BASELINE};
    protected float stepX;
    protected int centerIndex = 0;
    protected int viewHeight;
    protected int viewWidth;

    public BaseDraw(Context context) {
        this(context, null);
    }

    public BaseDraw(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseDraw(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Writes the display density into a static field of CommandProtocol whenever a wave view
        // is built.
        CommandProtocol.density = getResources().getDisplayMetrics().density;
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dashEffect = new CornerPathEffect(2f);
        // For example, at 10 px per mm, 250 px for 25 mm spread over 150 samples gives about 1.67
        // px per sample.
        stepX = BackGround.mmToPx(25f) / 150f;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    private volatile Thread drawThread;

    @Override
    public void run() {
        drawThread = Thread.currentThread();
        stopped = false;
        paused = false;
    }

    public void Pause() {
        paused = true;
    }

    /** Ends the loop without taking its monitor, which the loop holds while it sleeps. */
    public void Stop() {
        stopped = true;
        Thread t = drawThread;
        if (t != null) {
            t.interrupt();
        }
    }

    /**
     * synchronized because notify needs the monitor of this object, the same one a paused loop
     * waits on.
     */
    public synchronized void Continue() {
        paused = false;
        notify();
    }

    /** Empties the sweep. */
    public void cleanWaveData() {
        synchronized (dataPoints) {
            Arrays.fill(dataPoints, BASELINE);
        }
        centerIndex = 0;
        postInvalidate();
    }

    void addData(int data) {
        // Read into a local once, so the lock and the write use the same array even if
        // onSizeChanged swaps in a new one meanwhile.
        int[] points = dataPoints;
        synchronized (points) {
            // With 300 slots, for example, the 301st sample overwrites slot 0 as the index wraps.
            points[centerIndex % points.length] = data;
            centerIndex = (centerIndex + 1) % points.length;
        }
        postInvalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
        // For example, a 500 px view at 1.67 px per sample holds 299 samples. There is always at
        // least one slot, so the modulo in addData never divides by zero.
        int[] points = new int[Math.max(1, (int) (w / stepX))];
        Arrays.fill(points, BASELINE);
        centerIndex = 0;
        dataPoints = points;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }
}
