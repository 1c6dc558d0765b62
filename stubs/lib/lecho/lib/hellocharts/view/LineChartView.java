// Stand-in for hellocharts (lecho.lib.hellocharts, not served by a registry): a View drawing the lines, points
// and axes of a LineChartData inside a viewport; a touch selects the nearest point and shows its value. Zoom and
// scroll gestures are not rebuilt (setZoomEnabled only records the flag).
package lecho.lib.hellocharts.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.List;

import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.model.ValueShape;
import lecho.lib.hellocharts.model.Viewport;

public class LineChartView extends View {

    private LineChartData data = new LineChartData();
    private Viewport maximumViewport = new Viewport(0, 1, 1, 0);
    private Viewport currentViewport = new Viewport(0, 1, 1, 0);
    private boolean viewportCalculationEnabled = true;
    private boolean valueSelectionEnabled;
    private boolean zoomEnabled = true;
    private int selectedLine = -1;
    private int selectedPoint = -1;

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF content = new RectF();
    private final Path path = new Path();
    private final float density;
    private final float scaledDensity;

    public LineChartView(Context context) {
        this(context, null, 0);
    }

    public LineChartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LineChartView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        density = context.getResources().getDisplayMetrics().density;
        scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
    }

    public void setLineChartData(LineChartData data) {
        this.data = data == null ? new LineChartData() : data;
        selectedLine = selectedPoint = -1;
        if (viewportCalculationEnabled) {
            calculateViewport();
        }
        invalidate();
    }

    public LineChartData getLineChartData() {
        return data;
    }

    /** When enabled (the default), setLineChartData fits the viewport to the points. */
    public void setViewportCalculationEnabled(boolean enabled) {
        this.viewportCalculationEnabled = enabled;
    }

    public void setMaximumViewport(Viewport viewport) {
        maximumViewport = new Viewport(viewport);
    }

    public Viewport getMaximumViewport() {
        return maximumViewport;
    }

    /** The shown part, kept inside the maximum viewport. */
    public void setCurrentViewport(Viewport viewport) {
        currentViewport = new Viewport(Math.max(viewport.left, maximumViewport.left),
                Math.min(viewport.top, maximumViewport.top), Math.min(viewport.right, maximumViewport.right),
                Math.max(viewport.bottom, maximumViewport.bottom));
        invalidate();
    }

    public Viewport getCurrentViewport() {
        return currentViewport;
    }

    public void setValueSelectionEnabled(boolean enabled) {
        this.valueSelectionEnabled = enabled;
        if (!enabled) {
            selectedLine = selectedPoint = -1;
        }
    }

    public void setZoomEnabled(boolean enabled) {
        this.zoomEnabled = enabled;
    }

    public boolean isZoomEnabled() {
        return zoomEnabled;
    }

    private void calculateViewport() {
        float l = Float.MAX_VALUE, r = -Float.MAX_VALUE, b = Float.MAX_VALUE, t = -Float.MAX_VALUE;
        for (Line line : data.getLines()) {
            for (PointValue p : line.getValues()) {
                l = Math.min(l, p.getX());
                r = Math.max(r, p.getX());
                b = Math.min(b, p.getY());
                t = Math.max(t, p.getY());
            }
        }
        if (l > r) {
            l = 0; r = 1; b = 0; t = 1;
        }
        if (r == l) { l -= 0.5f; r += 0.5f; }
        if (t == b) { b -= 0.5f; t += 0.5f; }
        maximumViewport = new Viewport(l, t, r, b);
        currentViewport = new Viewport(maximumViewport);
    }

    private float dp(float v) {
        return v * density;
    }

    private float x(float v) {
        return content.left + (v - currentViewport.left) / currentViewport.width() * content.width();
    }

    private float y(float v) {
        return content.bottom - (v - currentViewport.bottom) / currentViewport.height() * content.height();
    }

    private void computeContent() {
        content.set(getPaddingLeft() + dp(4), getPaddingTop() + dp(4), getWidth() - getPaddingRight() - dp(4),
                getHeight() - getPaddingBottom() - dp(4));
        Axis ax = data.getAxisXBottom();
        if (ax != null) {
            textPaint.setTextSize(ax.getTextSize() * scaledDensity);
            content.bottom -= textPaint.getFontSpacing() + dp(4);
        }
        Axis ay = data.getAxisYLeft();
        if (ay != null && !ay.isInside()) {
            textPaint.setTextSize(ay.getTextSize() * scaledDensity);
            content.left += textPaint.measureText("0") * ay.getMaxLabelChars() + dp(4);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getWidth() == 0 || getHeight() == 0 || currentViewport.width() <= 0 || currentViewport.height() <= 0) {
            return;
        }
        computeContent();
        canvas.save();
        drawAxes(canvas);
        canvas.clipRect(content.left - dp(8), content.top - dp(8), content.right + dp(8), content.bottom + dp(1));
        List<Line> lines = data.getLines();
        for (int i = 0; i < lines.size(); i++) {
            drawLine(canvas, lines.get(i), i);
        }
        canvas.restore();
    }

    private void drawAxes(Canvas canvas) {
        Axis ax = data.getAxisXBottom();
        if (ax != null) {
            textPaint.setTextSize(ax.getTextSize() * scaledDensity);
            textPaint.setColor(ax.getTextColor());
            textPaint.setTextAlign(Paint.Align.CENTER);
            linePaint.setStyle(Paint.Style.STROKE);
            linePaint.setStrokeWidth(1);
            linePaint.setColor(ax.getLineColor());
            if (ax.hasSeparationLine()) {
                canvas.drawLine(content.left, content.bottom, content.right, content.bottom, linePaint);
            }
            float baseY = content.bottom + dp(4) - textPaint.ascent();
            for (AxisValue v : ax.getValues()) {
                float px = x(v.getValue());
                if (px < content.left - dp(1) || px > content.right + dp(1)) continue;
                if (ax.hasLines()) canvas.drawLine(px, content.top, px, content.bottom, linePaint);
                if (ax.hasTiltedLabels()) {
                    canvas.save();
                    canvas.rotate(-45, px, baseY);
                    canvas.drawText(v.getLabel(), px, baseY, textPaint);
                    canvas.restore();
                } else {
                    canvas.drawText(v.getLabel(), px, baseY, textPaint);
                }
            }
        }
        Axis ay = data.getAxisYLeft();
        if (ay != null) {
            textPaint.setTextSize(ay.getTextSize() * scaledDensity);
            textPaint.setColor(ay.getTextColor());
            textPaint.setTextAlign(ay.isInside() ? Paint.Align.LEFT : Paint.Align.RIGHT);
            linePaint.setStyle(Paint.Style.STROKE);
            linePaint.setStrokeWidth(1);
            linePaint.setColor(ay.getLineColor());
            if (ay.hasSeparationLine()) {
                canvas.drawLine(content.left, content.top, content.left, content.bottom, linePaint);
            }
            List<AxisValue> values = ay.getValues();
            if (values.isEmpty() && ay.isAutoGenerated()) {
                values = Axis.generateAxisFromRange(currentViewport.bottom, currentViewport.top,
                        currentViewport.height() / 4).getValues();
            }
            for (AxisValue v : values) {
                float py = y(v.getValue());
                if (py < content.top - dp(1) || py > content.bottom + dp(1)) continue;
                if (ay.hasLines()) canvas.drawLine(content.left, py, content.right, py, linePaint);
                String label = v.getLabel();
                float tx = ay.isInside() ? content.left + dp(2) : content.left - dp(4);
                float ty = ay.isInside() ? py - dp(2) : py - (textPaint.ascent() + textPaint.descent()) / 2;
                canvas.drawText(label, tx, ty, textPaint);
            }
        }
    }

    private void drawLine(Canvas canvas, Line line, int lineIndex) {
        List<PointValue> values = line.getValues();
        if (values.isEmpty()) return;
        path.reset();
        for (int i = 0; i < values.size(); i++) {
            float px = x(values.get(i).getX()), py = y(values.get(i).getY());
            if (i == 0) {
                path.moveTo(px, py);
            } else if (line.isCubic()) {
                float prevX = x(values.get(i - 1).getX()), prevY = y(values.get(i - 1).getY());
                float midX = (prevX + px) / 2;
                // Both control points sit at the horizontal midpoint, so each segment is an S
                // between two points; hellocharts smooths using the neighbouring points' slopes,
                // so the curves differ.
                path.cubicTo(midX, prevY, midX, py, px, py);
            } else {
                path.lineTo(px, py);
            }
        }
        if (line.hasLines()) {
            linePaint.setStyle(Paint.Style.STROKE);
            linePaint.setStrokeWidth(dp(line.getStrokeWidth()));
            linePaint.setColor(line.getColor());
            canvas.drawPath(path, linePaint);
            if (line.isFilled()) {
                // The area is closed down to the content bottom; hellocharts fills down to the
                // data's base value (0 by default), so the fill differs whenever the viewport
                // bottom is not 0.
                path.lineTo(x(values.get(values.size() - 1).getX()), content.bottom);
                path.lineTo(x(values.get(0).getX()), content.bottom);
                path.close();
                linePaint.setStyle(Paint.Style.FILL);
                linePaint.setColor((line.getColor() & 0x00FFFFFF) | 0x40000000);
                canvas.drawPath(path, linePaint);
            }
        }
        float r = dp(line.getPointRadius());
        for (int i = 0; i < values.size(); i++) {
            float px = x(values.get(i).getX()), py = y(values.get(i).getY());
            boolean selected = lineIndex == selectedLine && i == selectedPoint;
            if (line.hasPoints() || selected) {
                linePaint.setStyle(Paint.Style.FILL);
                linePaint.setColor(line.getPointColor());
                float pr = selected ? r * 1.5f : r;
                if (line.getShape() == ValueShape.SQUARE) {
                    canvas.drawRect(px - pr, py - pr, px + pr, py + pr, linePaint);
                } else {
                    canvas.drawCircle(px, py, pr, linePaint);
                }
            }
            // Every point gets a label unless labels are limited to the selection; in hellocharts
            // a point's label shows only with hasLabels set, or when it is selected and labels are
            // limited to the selection.
            if (selected || !line.hasLabelsOnlyForSelected()) {
                drawLabel(canvas, line, values.get(i).getY(), px, py - r - dp(4));
            }
        }
    }

    private void drawLabel(Canvas canvas, Line line, float value, float px, float bottom) {
        String text = value == (int) value ? String.valueOf((int) value) : String.valueOf(value);
        textPaint.setTextSize(12 * scaledDensity);
        textPaint.setTextAlign(Paint.Align.CENTER);
        float w = textPaint.measureText(text) + dp(8), h = textPaint.getFontSpacing() + dp(4);
        linePaint.setStyle(Paint.Style.FILL);
        linePaint.setColor(line.getColor());
        canvas.drawRect(px - w / 2, bottom - h, px + w / 2, bottom, linePaint);
        textPaint.setColor(Color.WHITE);
        canvas.drawText(text, px, bottom - dp(2) - textPaint.descent(), textPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With value selection off, this view handles no touch at all; hellocharts by default
        // still shows a touched point's value while the finger is down.
        if (!valueSelectionEnabled) {
            return super.onTouchEvent(event);
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
            computeContent();
            // A point is taken within 24 dp of the touch; hellocharts accepts a touch only within
            // the point radius plus a small margin, so selection is looser here.
            float best = dp(24) * dp(24);
            int bestLine = -1, bestPoint = -1;
            List<Line> lines = data.getLines();
            for (int i = 0; i < lines.size(); i++) {
                List<PointValue> values = lines.get(i).getValues();
                for (int j = 0; j < values.size(); j++) {
                    float dx = x(values.get(j).getX()) - event.getX(), dy = y(values.get(j).getY()) - event.getY();
                    if (dx * dx + dy * dy <= best) {
                        best = dx * dx + dy * dy;
                        bestLine = i;
                        bestPoint = j;
                    }
                }
            }
            if (bestLine != selectedLine || bestPoint != selectedPoint) {
                selectedLine = bestLine;
                selectedPoint = bestPoint;
                invalidate();
            }
        }
        return true;
    }
}
