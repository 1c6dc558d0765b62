// Stand-in for hellocharts (lecho.lib.hellocharts, not served by a registry): one line of a line chart, its points
// and how they are drawn.
package lecho.lib.hellocharts.model;

import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.util.ChartUtils;

public class Line {

    private List<PointValue> values = new ArrayList<PointValue>();
    private int color = ChartUtils.COLOR_BLUE;
    private int pointColor = ChartUtils.COLOR_BLUE;
    private int strokeWidth = 3;
    private int pointRadius = 6;
    private ValueShape shape = ValueShape.CIRCLE;
    private boolean cubic;
    private boolean filled;
    /**
     * While this is false, LineChartView labels every point; hellocharts also needs
     * setHasLabels(true), which this stub lacks, so there a line shows no labels by default.
     */
    private boolean hasLabelsOnlyForSelected;
    private boolean hasLines = true;
    private boolean hasPoints = true;

    public Line() {
    }

    public Line(List<PointValue> values) {
        this.values = values;
    }

    public List<PointValue> getValues() {
        return values;
    }

    /** The line colour; also the point colour until setPointColor is called. */
    public Line setColor(int color) {
        this.color = color;
        this.pointColor = color;
        return this;
    }

    public int getColor() {
        return color;
    }

    public Line setPointColor(int color) {
        this.pointColor = color;
        return this;
    }

    public int getPointColor() {
        return pointColor;
    }

    /** Width in dp. */
    public Line setStrokeWidth(int dp) {
        this.strokeWidth = dp;
        return this;
    }

    public int getStrokeWidth() {
        return strokeWidth;
    }

    /** Radius in dp. */
    public Line setPointRadius(int dp) {
        this.pointRadius = dp;
        return this;
    }

    public int getPointRadius() {
        return pointRadius;
    }

    public Line setShape(ValueShape shape) {
        this.shape = shape;
        return this;
    }

    public ValueShape getShape() {
        return shape;
    }

    public Line setCubic(boolean cubic) {
        this.cubic = cubic;
        return this;
    }

    public boolean isCubic() {
        return cubic;
    }

    /** The area between the line and the bottom of the viewport is filled with the line colour, translucent. */
    public Line setFilled(boolean filled) {
        this.filled = filled;
        return this;
    }

    public boolean isFilled() {
        return filled;
    }

    /** A point's value is drawn only while it is selected (touched). */
    public Line setHasLabelsOnlyForSelected(boolean only) {
        this.hasLabelsOnlyForSelected = only;
        return this;
    }

    public boolean hasLabelsOnlyForSelected() {
        return hasLabelsOnlyForSelected;
    }

    public Line setHasLines(boolean hasLines) {
        this.hasLines = hasLines;
        return this;
    }

    public boolean hasLines() {
        return hasLines;
    }

    public Line setHasPoints(boolean hasPoints) {
        this.hasPoints = hasPoints;
        return this;
    }

    public boolean hasPoints() {
        return hasPoints;
    }
}
