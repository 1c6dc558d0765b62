/*
 * Draws one filled shape across the whole view, coloured by the shape's position in the Shape
 * enum. changeShape steps to the next shape and invalidates, so onDraw repaints with the new
 * outline and colour. getShape lets the caller read the current shape.
 */
package com.quatelix.ihealth.weiget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * The shape that LoadingView throws up and lets fall: a triangle, a square or a circle, changed
 * after each fall.
 */
public class ShapeLoadingView extends View {

    public enum Shape {
        SHAPE_TRIANGLE, SHAPE_RECT, SHAPE_CIRCLE
    }

    /**
     * Indexed by Shape.ordinal(), so the array must keep one entry per Shape value, in the same
     * order.
     */
    private static final int[] COLORS = {Color.parseColor("#FF5A5F"), Color.parseColor("#0090FF"),
            Color.parseColor("#4CAF50")};
    private Shape shape = Shape.SHAPE_TRIANGLE;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    public ShapeLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Shape getShape() {
        return shape;
    }

    /** Triangle, then square, then circle, then triangle again. */
    public void changeShape() {
        // Wraps with modulo: from SHAPE_CIRCLE, ordinal 2 + 1 = 3 and 3 % 3 = 0, which gives
        // SHAPE_TRIANGLE again.
        shape = Shape.values()[(shape.ordinal() + 1) % Shape.values().length];
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        paint.setColor(COLORS[shape.ordinal()]);
        switch (shape) {
            case SHAPE_TRIANGLE:
                // The reused path is reset first so the previous triangle does not add to this
                // one.
                path.reset();
                path.moveTo(w / 2f, 0);
                path.lineTo(w, h);
                path.lineTo(0, h);
                path.close();
                canvas.drawPath(path, paint);
                break;
            case SHAPE_RECT:
                canvas.drawRect(0, 0, w, h, paint);
                break;
            case SHAPE_CIRCLE:
                // The radius is half the shorter side, so the circle fits inside a view that is
                // not square.
                canvas.drawCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, paint);
                break;
        }
    }
}
