// Stand-in for hellocharts (lecho.lib.hellocharts, not served by a registry): the lines and axes of a line chart.
package lecho.lib.hellocharts.model;

import java.util.ArrayList;
import java.util.List;

public class LineChartData {

    private List<Line> lines = new ArrayList<Line>();
    private Axis axisXBottom;
    private Axis axisYLeft;

    public LineChartData() {
    }

    public LineChartData(List<Line> lines) {
        this.lines = lines;
    }

    public List<Line> getLines() {
        return lines;
    }

    public void setAxisXBottom(Axis axis) {
        this.axisXBottom = axis;
    }

    public Axis getAxisXBottom() {
        return axisXBottom;
    }

    public void setAxisYLeft(Axis axis) {
        this.axisYLeft = axis;
    }

    public Axis getAxisYLeft() {
        return axisYLeft;
    }
}
