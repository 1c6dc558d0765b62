/*
 * A view that also runs as a drawing thread: run() takes wave points in order from the shared
 * EcgDataStore.DRAWDATA queue, passes each to addData, and sets its pace by the queue length and
 * by whether the data is ECG. onDraw draws the dataPoints buffer as a red path, a thick white line
 * at centerIndex, and any message set by drawMsg. onSizeChanged works out the scale factors that
 * dataToY needs, so Y mapping depends on the view having been sized first.
 */
package com.quatelix.ihealth.health.creative.draw;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.c.b.CommandProtocol;
import com.quatelix.sdk.creative.service.EcgDataStore;

/**
 * 绘制线程
 */
public class DrawThreadPC300 extends BaseDraw {

    private final int baseHeight = 130;
    private float scale = 0;
    protected int gain = 2;
    private float pixelsPerUnit = 0;
    private float heightMm = 0;
    private String message;

    public DrawThreadPC300(Context context) {
        super(context);
    }

    public DrawThreadPC300(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawThreadPC300(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public synchronized void Continue() {
        // Clears queued points after resuming, so data that built up during the pause is dropped
        // instead of drawn.
        super.Continue();
        cleanWaveData();
    }

    @Override
    public void cleanWaveData() {
        EcgDataStore.DRAWDATA.clear();
        EcgDataStore.SPOWAVE.clear();
        super.cleanWaveData();
    }

    @Override
    public void run() {
        super.run();
        // The loop holds this object's lock the whole time; wait() gives it up only while paused.
        synchronized (this) {
            while (!stopped) {
                try {
                    if (paused)wait();
                    // With an empty queue the thread checks again every 500 ms.
                    if (EcgDataStore.DRAWDATA.size() > 0) {
                        CommandProtocol.WavePoint wavePoint = EcgDataStore.DRAWDATA.remove(0);
                        addData(wavePoint.data);
                        // A flag of 1 sends message 527 to the handler as well as drawing the
                        // point.
                        if (wavePoint.flag == 1)
                            handler.sendEmptyMessage(527);
                        // Sleeps less when the backlog is large. ECG with 30 queued points waits 6
                        // ms per point, and with 10 it waits 9 ms. Other data waits 18 ms or 25
                        // ms, with a threshold of 20.
                        if (EcgDataStore.isECGData) {
                            if (EcgDataStore.DRAWDATA.size() > 25) {
                                Thread.sleep(6);
                            } else {
                                Thread.sleep(9);
                            }
                        } else {
                            if (EcgDataStore.DRAWDATA.size() > 20) {
                                Thread.sleep(18);
                            } else {
                                Thread.sleep(25);
                            }
                        }
                    } else
                        Thread.sleep(500);
                } catch (Exception e) {
                    // Any exception, including an interrupt, is only printed. The loop ends only
                    // when stopped is set.
                    e.printStackTrace();
                }
            }
            cleanWaveData();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (message != null && !message.equals("")) {
            drawMessage(canvas);
        }
        linePaint.setPathEffect(dashEffect);
        linePaint.setStyle(Paint.Style.STROKE);
        /*绘制波形*/
        linePaint.setColor(Color.RED);
        linePaint.setStrokeWidth(1 * CommandProtocol.density);
        Path path = new Path();


        int i = 0;
        // Needs at least one element in dataPoints. The dash effect set above also applies to the
        // wave.
        path.moveTo(0, dataToY(dataPoints[0]));

        for (i = 0; i < dataPoints.length; i++) {
            path.lineTo(stepX * i, dataToY(dataPoints[i]));
        }
        canvas.drawPath(path, linePaint);
        linePaint.setColor(Color.WHITE);
        linePaint.setStrokeWidth(5f);
        // 画竖粗线，标志中心点
        canvas.drawLine(stepX * centerIndex, 0, stepX * centerIndex,
                viewHeight, linePaint);
    }

    private void drawMessage(Canvas canvas) {
        Paint txtPaint = new Paint();
        txtPaint.setAntiAlias(true);
        txtPaint.setStrokeWidth(2.0F * CommandProtocol.density);
        txtPaint.setColor(Color.BLACK);
        txtPaint.setTextSize(20f * CommandProtocol.density);
        float textY = this.viewHeight / 2.0F;

        float textX = (this.viewWidth - txtPaint.measureText(message)) / 2.0F;

        canvas.drawText(message, textX, textY, txtPaint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        scale = BackGround.gridHeigh / 114.3F;
        // Maps 130 data units onto the full height. With a height of 260 this gives 2 px per unit,
        // so data 65 lands at y = 130.
        pixelsPerUnit = this.viewHeight / (float) baseHeight;
        heightMm = BackGround.pxToMm(BackGround.mHeight);
    }

    private float dataToY(int data) {
        if (EcgDataStore.isECGData)
            return this.ecgToY(data);
        return viewHeight - pixelsPerUnit * data;
    }

    private float ecgToY(int data) {
        float centreMm = heightMm / 2;
        // Samples above BASELINE rise from the vertical centre by their offset times gain times
        // scale, in millimetres, then convert to pixels.
        return BackGround.mmToPx(centreMm - (float) (data - BASELINE)
                * this.gain * scale);
    }

    public void setGain(int gain) {
        // A gain of 0 falls back to the default of 2.
        this.gain = gain == 0 ? 2 : gain;
    }

    public void drawMsg(String message) {
        this.message = message;
        // postInvalidate allows calls from threads other than the UI thread. A null or empty
        // message draws no text.
        this.postInvalidate();
    }
}
