/*
 * Draws a gauge-style progress arc and all its text straight onto the canvas. The constructor
 * reads the styleable attributes once, scaling dimension defaults by screen density. The setters
 * only store a value and call invalidate. onDraw then rebuilds all geometry from the current view
 * size, so the arc always fills the view. One Paint is shared by the arcs and the texts, so each
 * drawing step sets its own style, colour and size before using it.
 */
package com.quatelix.ihealth.weiget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.quabetra.ResourceIds;

/**
 * An open arc (styleable ArcProgress) filled in proportion to progress / max, with the progress as
 * a number and a suffix in its middle and a bottom text in the gap. While the step counting is
 * stopped the arc is shown empty and the number as "--".
 */
public class ArcProgress extends View {

    /**
     * Reused for every arc and text. A step that forgets to set style, colour or size would keep
     * the values left by the step before it.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int progress;
    private int max;
    private float arcAngle;
    private float strokeWidth;
    private int finishedColor;
    private int unfinishedColor;
    private float textSize;
    private int textColor;
    private String suffixText;
    private float suffixTextSize;
    private float suffixTextPadding;
    private String bottomText;
    private float bottomTextSize;
    private boolean stopStep;

    public ArcProgress(Context context) {
        this(context, null);
    }

    public ArcProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Converts the dp defaults to pixels; at density 2 the default stroke width of 4 dp
        // becomes 8 px.
        float dp = getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, ResourceIds.Styleable.ArcProgress);
        progress = a.getInt(ResourceIds.Styleable.ArcProgress_arc_progress, 0);
        max = a.getInt(ResourceIds.Styleable.ArcProgress_arc_max, 100);
        arcAngle = a.getFloat(ResourceIds.Styleable.ArcProgress_arc_angle, 288);
        strokeWidth = a.getDimension(ResourceIds.Styleable.ArcProgress_arc_stroke_width, 4 * dp);
        finishedColor = a.getColor(ResourceIds.Styleable.ArcProgress_arc_finished_color, Color.WHITE);
        unfinishedColor = a.getColor(ResourceIds.Styleable.ArcProgress_arc_unfinished_color, Color.GRAY);
        textSize = a.getDimension(ResourceIds.Styleable.ArcProgress_arc_text_size, 40 * dp);
        textColor = a.getColor(ResourceIds.Styleable.ArcProgress_arc_text_color, Color.WHITE);
        suffixText = a.getString(ResourceIds.Styleable.ArcProgress_arc_suffix_text);
        suffixTextSize = a.getDimension(ResourceIds.Styleable.ArcProgress_arc_suffix_text_size, 15 * dp);
        suffixTextPadding = a.getDimension(ResourceIds.Styleable.ArcProgress_arc_suffix_text_padding, 4 * dp);
        bottomText = a.getString(ResourceIds.Styleable.ArcProgress_arc_bottom_text);
        bottomTextSize = a.getDimension(ResourceIds.Styleable.ArcProgress_arc_bottom_text_size, 12 * dp);
        // The TypedArray must not be touched after recycle, so every attribute is read above this
        // line.
        a.recycle();
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    /**
     * A max of 0 or less is ignored, and the previous max stays in use for the fraction computed
     * in onDraw.
     */
    public void setMax(int max) {
        if (max > 0) {
            this.max = max;
            invalidate();
        }
    }

    public void setBottomText(String bottomText) {
        this.bottomText = bottomText;
        invalidate();
    }

    public void setStopStep(boolean stopStep) {
        this.stopStep = stopStep;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Insetting the rectangle by half the stroke width keeps the thick stroke inside the view
        // instead of clipped at its edges.
        float half = strokeWidth / 2;
        rect.set(half, half, getWidth() - half, getHeight() - half);
        // Canvas angles run clockwise from 3 o'clock, and 270 is 12 o'clock. With arcAngle 288 the
        // arc starts at 126 and ends at 414 (54), so the arc is centred on the top and leaves a 72
        // degree gap at the bottom.
        float start = 270 - arcAngle / 2;
        // The fraction is capped at 1, so progress above max draws a full arc. For example,
        // progress 50 of max 100 at 288 degrees gives 144 degrees. A negative progress gives a
        // negative sweep, which the check below skips.
        float done = stopStep ? 0 : Math.min(1f, progress / (float) max) * arcAngle;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(unfinishedColor);
        // The full track is drawn first so the finished part is painted over it.
        canvas.drawArc(rect, start, arcAngle, false, paint);
        if (done > 0) {
            paint.setColor(finishedColor);
            canvas.drawArc(rect, start, done, false, paint);
        }

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(textColor);
        paint.setTextSize(textSize);
        String text = stopStep ? "--" : String.valueOf(progress);
        float textWidth = paint.measureText(text);
        // Adding a third of the text size to the centre line roughly centres the digits vertically
        // on the view's middle.
        float baseline = getHeight() / 2f + textSize / 3;
        canvas.drawText(text, (getWidth() - textWidth) / 2, baseline, paint);
        if (!TextUtils.isEmpty(suffixText)) {
            paint.setTextSize(suffixTextSize);
            // The number's right edge is (width - textWidth) / 2 + textWidth = (width + textWidth)
            // / 2, so the suffix starts just after it, separated by the padding, on the same
            // baseline.
            canvas.drawText(suffixText, (getWidth() + textWidth) / 2 + suffixTextPadding, baseline, paint);
        }
        if (!TextUtils.isEmpty(bottomText)) {
            paint.setTextSize(bottomTextSize);
            // Uses height / 2 as the radius to find how far the arc's ends rise above the bottom:
            // r * (1 - cos(180 - arcAngle / 2)). At 288 degrees this is r * (1 - cos 36) ≈ 0.19 r.
            // The bottom text is centred halfway up that gap.
            float gapY = getHeight() / 2f * (1 - (float) Math.cos(Math.toRadians(180 - arcAngle / 2)));
            canvas.drawText(bottomText, (getWidth() - paint.measureText(bottomText)) / 2,
                    getHeight() - gapY / 2 + bottomTextSize / 3, paint);
        }
    }
}
