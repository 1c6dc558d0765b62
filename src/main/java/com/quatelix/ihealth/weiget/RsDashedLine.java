/*
 * Draws a dashed line along the top or left edge of the view: horizontal by default, vertical when
 * the lineOrientation attribute is true, in the lineColor attribute's color or black if unset. The
 * constructor reads the attributes before initPaint, because the paint takes lineColor when it is
 * made.
 */
package com.quatelix.ihealth.weiget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.util.AttributeSet;
import android.view.View;

import com.quabetra.ResourceIds;
import com.quatelix.ihealth.utils.DensityUtil;

public class RsDashedLine extends View {

    private Path linePath;
    private Paint linePaint;
    private PathEffect dashEffect = null;
    private int lineColor;
    private boolean vertical = false;
    private Context context;

    private void initPaint() {
        linePath = new Path();
        linePaint = new Paint();
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setColor(lineColor);
        linePaint.setAntiAlias(true);
        // Stroke 2 dp wide, centered on the path at the view's edge.
        linePaint.setStrokeWidth(DensityUtil.dip2px(getContext(), 2.0f));
        // Dash pattern in dp: 4 on, 1 off, repeated, with the pattern shifted by a 1 dp phase.
        float intervals[] = new float[] { DensityUtil.dip2px(context, 4.0f), DensityUtil.dip2px(context, 1.0f), DensityUtil.dip2px(context, 4.0f), DensityUtil.dip2px(context, 1.0f) };
        dashEffect = new DashPathEffect(intervals, DensityUtil.dip2px(getContext(), 1.0f));
    }

    public RsDashedLine(Context context) {
        this(context, null);
    }

    public RsDashedLine(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RsDashedLine(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        TypedArray a = context.obtainStyledAttributes(attrs, ResourceIds.Styleable.RsDashedLine);
        lineColor = a.getColor(ResourceIds.Styleable.RsDashedLine_lineColor, android.graphics.Color.BLACK);
        vertical = a.getBoolean(ResourceIds.Styleable.RsDashedLine_lineOrientation, false);
        a.recycle();
        initPaint();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // 虚线数量根据宽度自行计算
        super.onDraw(canvas);
        // The path runs from the top-left corner across the measured width, or down the measured
        // height when vertical.
        linePath.moveTo(0, 0);
        if (vertical) {
            linePath.lineTo(0, getMeasuredHeight());
        } else {
            linePath.lineTo(getMeasuredWidth(), 0);
        }
        linePaint.setPathEffect(dashEffect);
        canvas.drawPath(linePath, linePaint);
    }
}
