/*
 * Draws a rounded button with a progress bar that fills it from the left and a centered text
 * label. Colors, maximum, starting progress, label and text size come from styled attributes, with
 * defaults for all but the label. onDraw picks the background and text colors from the current
 * label on every draw, so several setters only store a value and request a redraw.
 */
package com.quatelix.ihealth.software;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.quabetra.ResourceIds.Styleable;
import com.quatelix.ihealth.utils.AppContext;
import com.quatelix.ihealth.utils.DensityUtil;
import com.theme.assist.R;

public class ProgressButton extends View {
    private static final float PAINT_STROKE_WIDTH = 2;
    /**
     * Corner radius in pixels, and also the progress value up to which the bar is drawn inset.
     */
    private static final float CORNERS = 5f;
    private Paint backgroundPaint;
    private Paint foregroundPaint;
    private int backgroundColor;
    private int foregroundColor;
    private int max;
    private int progress;
    /**
     * The constructor replaces this initializer with the pbDefaultText attribute, which is null
     * when the attribute is not set, and then no label is drawn.
     */
    private String content = "下载";
    private int contentColor;
    private float contentSize;
    private TextPaint textPaint;
    private RectF rect  = new RectF();

    public ProgressButton(Context context) {
        this(context,null);
    }

    public ProgressButton(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public ProgressButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray a = context.obtainStyledAttributes(attrs, Styleable.ProgressButton);
        backgroundColor = a.getColor(Styleable.ProgressButton_pbBackground
                , AppContext.getColor(R.color.disco_news_divide));
        foregroundColor = a.getColor(Styleable.ProgressButton_pbForeground
                , AppContext.getColor(R.color.disco_software_btn_fg));
        contentColor = a.getColor(Styleable.ProgressButton_pbTextColor, Color.WHITE);
        // max is the divisor in onDraw's bar width calculation; it defaults to 100.
        max = a.getInt(Styleable.ProgressButton_pbMaxValue,100);
        progress = a.getInt(Styleable.ProgressButton_pbProgress,0);
        content = a.getString(Styleable.ProgressButton_pbDefaultText);
        contentSize = a.getDimension(Styleable.ProgressButton_pbTextSize, DensityUtil.sp2px(AppContext.getContext(),12));
        a.recycle();

        initPaints();
    }

    private void initPaints() {
        textPaint = new TextPaint();
        textPaint.setColor(contentColor);
        textPaint.setTextSize(contentSize);
        textPaint.setAntiAlias(true);

        backgroundPaint = new Paint();
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setStrokeWidth(PAINT_STROKE_WIDTH);
        backgroundPaint.setColor(backgroundColor);

        foregroundPaint = new Paint();
        foregroundPaint.setAntiAlias(true);
        foregroundPaint.setStrokeWidth(PAINT_STROKE_WIDTH);
        foregroundPaint.setColor(foregroundColor);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The label 下载 paints the whole background in the foreground color, and any other label
        // uses backgroundColor. Because the color is set here on every draw, setmBackground does
        // not need to touch the paint.
        if ("下载".equals(content)) {
            backgroundPaint.setColor(foregroundColor);
        } else {
            backgroundPaint.setColor(backgroundColor);
        }

        // The label 打开 uses the disco_software_open color and others use contentColor, so
        // setmContentColor takes effect on the next draw.
        if ("打开".equals(content)) {
            textPaint.setColor(AppContext.getColor(R.color.disco_software_open));
        } else {
            textPaint.setColor(contentColor);
        }

        rect.set(0,0,getWidth(),getHeight());
        canvas.drawRoundRect(rect,CORNERS,CORNERS, backgroundPaint);

        // For progress up to CORNERS the bar is inset by CORNERS - progress at top and bottom and
        // rounded with radius progress, keeping a narrow bar inside the background's corners.
        // Example: height 40, width 200, max 100, progress 3 gives the rect 0,2 to 6,38 with
        // radius 3; the width uses int math, 200 * 3 / 100 = 6.
        if(progress <= CORNERS) {
            rect.set(0,CORNERS - progress,getWidth() * progress / max, getHeight() - CORNERS + progress);
            canvas.drawRoundRect(rect,progress,progress, foregroundPaint);
        } else {
            // Beyond CORNERS the bar takes the full height; width 200, max 100 and progress 50
            // give a bar 100 wide.
            rect.set(0, 0, getWidth() * progress / max, getHeight());
            canvas.drawRoundRect(rect,CORNERS,CORNERS, foregroundPaint);
        }
        if (!TextUtils.isEmpty(content)) {

            // ascent is negative, so baseY = (height - (descent + ascent)) / 2 centers the glyphs
            // vertically. Example: height 40, ascent -12 and descent 3 give a sum of -9 and a
            // baseline at 24.5.
            float mTextHeight = textPaint.descent() + textPaint.ascent();
            float baseX = (getWidth() - textPaint.measureText(content))/2;
            float baseY = (getHeight() - mTextHeight)/2;
            canvas.drawText(content,baseX,baseY,textPaint);
        }
    }

    @Override
    public void invalidate() {
        super.invalidate();
    }

    public int getmBackground() {
        return backgroundColor;
    }

    public void setmBackground(int mBackground) {
        this.backgroundColor = mBackground;
        invalidate();
    }

    public int getmForeground() {
        return foregroundColor;
    }

    /**
     * Unlike the background paint, the foreground paint is not reset in onDraw, so its color is
     * updated here.
     */
    public void setmForeground(int mForeground) {
        this.foregroundColor = mForeground;
        foregroundPaint.setColor(mForeground);
        invalidate();
    }

    public int getmMax() {
        return max;
    }

    public void setmMax(int mMax) {
        this.max = mMax;
        invalidate();
    }

    public int getmProgress() {
        return progress;
    }

    public void setmProgress(int mProgress) {
        // Values above max are ignored and the old progress is kept.
        if(mProgress <= getmMax()) {
            this.progress = mProgress;
            invalidate();
        }
    }

    public String getmContent() {
        return content;
    }

    public void setmContent(String content) {
        this.content = content;
        invalidate();
    }

    public float getmContentSize() {
        return contentSize;
    }

    /**
     * textPaint's size is set here because onDraw does not reapply contentSize.
     */
    public void setmContentSize(float mContentSize) {
        this.contentSize = mContentSize;
        textPaint.setTextSize(mContentSize);
        invalidate();
    }

    public int getmContentColor() {
        return contentColor;
    }

    public void setmContentColor(int mContentColor) {
        this.contentColor = mContentColor;
        invalidate();
    }
}
