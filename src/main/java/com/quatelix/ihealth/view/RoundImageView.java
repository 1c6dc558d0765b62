/*
 * Clips the image to a shape built by buildClip, draws it as a normal ImageView, then restores the
 * canvas so the clip does not reach later drawing. Subclasses override buildClip to change the
 * shape, and the path and rectangle are reused across draws.
 */
package com.quatelix.ihealth.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView drawn with rounded corners (the app icon on the detail screen).
 */
public class RoundImageView extends ImageView {
    private final Path clip = new Path();
    private final RectF bounds = new RectF();

    public RoundImageView(Context context) {
        super(context);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Corner radius: a sixth of the shorter side. */
    protected void buildClip(Path path, RectF rect) {
        // A 120 by 90 view gets a radius of 15.
        float r = Math.min(rect.width(), rect.height()) / 6f;
        path.addRoundRect(rect, r, r, Path.Direction.CW);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // reset is needed because the add calls append to the path; without it, each draw would
        // stack another shape.
        clip.reset();
        bounds.set(0, 0, getWidth(), getHeight());
        buildClip(clip, bounds);
        int save = canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
