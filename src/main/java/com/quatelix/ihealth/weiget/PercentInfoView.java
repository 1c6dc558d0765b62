/*
 * Draws a horizontal judgement scale into a view of fixed height. initViewParam supplies level
 * names, boundary labels and a title, and triggers a redraw. In onDraw the title width decides
 * where the bar starts. The remaining width is split equally among the levels: each segment gets a
 * colour, its level name above it, and a boundary label at its right edge below.
 */
package com.quatelix.ihealth.weiget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A judgement scale: a bar cut into one segment per level, the level names above it and the
 * bounds between neighbouring levels below it, the measure's name at the left. There is one more
 * level than bounds.
 */
public class PercentInfoView extends View {

    /**
     * Colour ramp indexed by level position. With fewer than four levels the first colour is
     * skipped.
     */
    private static final int[] COLORS = {0xFF4FC3F7, 0xFF66BB6A, 0xFFFFCA28, 0xFFFF7043, 0xFFE53935};

    private String[] levels = new String[0];
    private String[] bounds = new String[0];
    private String title = "";
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;

    public PercentInfoView(Context context) {
        this(context, null);
    }

    public PercentInfoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PercentInfoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        density = context.getResources().getDisplayMetrics().density;
    }

    public void initViewParam(String[] levels, String[] bounds, String title) {
        this.levels = levels;
        this.bounds = bounds;
        this.title = title;
        setContentDescription(title);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is always 72 dp whatever the parent allows, while the width follows the
        // normal measure spec.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), (int) (72 * density));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn until initViewParam supplies at least one level.
        if (levels.length == 0) {
            return;
        }
        paint.setTextSize(13 * density);
        float left = getPaddingLeft() + 8 * density;
        // The measured title plus a 12 dp gap pushes the bar's left edge, so a longer title means
        // a shorter bar.
        float titleWidth = paint.measureText(title) + 12 * density;
        float barLeft = left + titleWidth, barRight = getWidth() - getPaddingRight() - 16 * density;
        float barTop = getHeight() / 2f - 4 * density, barBottom = getHeight() / 2f + 4 * density;
        // Equal split; for example, a 300 px bar with 3 levels gives segments of 100 px.
        float segment = (barRight - barLeft) / levels.length;
        paint.setColor(Color.DKGRAY);
        paint.setTextAlign(Paint.Align.LEFT);
        // ascent is negative, so subtracting half of ascent plus descent lowers the baseline until
        // the glyphs are vertically centred on the view's middle.
        canvas.drawText(title, left, getHeight() / 2f - (paint.ascent() + paint.descent()) / 2, paint);
        paint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < levels.length; i++) {
            float x = barLeft + segment * i;
            // Three levels use colours 1, 2 and 3. Six levels use 0, 1, 2, 3, 4, 4, because the
            // index is clamped to the last colour.
            paint.setColor(COLORS[Math.min(i + (levels.length < 4 ? 1 : 0), COLORS.length - 1) % COLORS.length]);
            canvas.drawRect(x, barTop, x + segment, barBottom, paint);
            paint.setColor(Color.DKGRAY);
            canvas.drawText(levels[i], x + segment / 2, barTop - 6 * density, paint);
            if (i < bounds.length) {
                // Bound i sits on the boundary between level i and level i + 1. Entries past the
                // level count are never drawn.
                canvas.drawText(bounds[i], x + segment, barBottom + 6 * density - paint.ascent(), paint);
            }
        }
    }
}
