/*
 * Draws one period's step series. Each entry of the reply becomes a chart point at index i,
 * labelled from its statday according to mDateType. The axis and viewport are fixed from the
 * largest count rather than computed by the chart. Every reply replaces the chart data, so a
 * cached reply shown first is simply redrawn by the live one. The totals row below the chart is
 * filled from the same reply.
 */
package com.quatelix.ihealth.device;

import android.view.LayoutInflater;
import android.view.View;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.quatelix.ihealth.api.ApiRequests;
import com.quatelix.ihealth.model.rs.StepCountData;
import com.quatelix.ihealth.utils.AppContext;
import com.quatelix.ihealth.utils.FormatUtil;
import com.quatelix.ihealth.weiget.RsSportValueBottomView;
import com.theme.assist.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.model.ValueShape;
import lecho.lib.hellocharts.model.Viewport;
import lecho.lib.hellocharts.view.LineChartView;

/**
 * Steps per day (week, mon) or per month (year) as a line chart from /datareport/movestat, with
 * the period's distance, calories and active time below it.
 */
public class StepCountPeriodFragment extends StepCountBaseFragment {

    @ViewInject(R.id.chart_step_count)
    LineChartView chartView;
    @ViewInject(R.id.view_bottom_value_step_count)
    RsSportValueBottomView valueBottomView;

    public static StepCountBaseFragment instance(String dateType) {
        StepCountPeriodFragment fragment = new StepCountPeriodFragment();
        fragment.setArguments(args(dateType));
        return fragment;
    }

    @Override
    protected View createView(LayoutInflater inflater) {
        rootView = inflater.inflate(R.layout.fragment_base_step_count, null);
        return rootView;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void requestData() {
        ApiRequests.getStepCountData(mDateType, callback);
    }

    @Override
    protected void showData(StepCountData data) {
        // dis comes in metres, moveTime in seconds.
        valueBottomView.setDistanceValue(String.format(Locale.US, "%.2f", data.dis / 1000f));
        valueBottomView.setCaloriesValue(data.energy);
        valueBottomView.setActtimeValue(FormatUtil.formatActTime(data.moveTime));

        List<PointValue> points = new ArrayList<PointValue>();
        List<AxisValue> axisValues = new ArrayList<AxisValue>();
        int maxSteps = 0;
        // A missing list draws an empty line instead of failing.
        List<StepCountData.StepCountDay> days = data.list == null ? new ArrayList<StepCountData.StepCountDay>() : data.list;
        for (int i = 0; i < days.size(); i++) {
            StepCountData.StepCountDay day = days.get(i);
            points.add(new PointValue(i, day.steps));
            axisValues.add(new AxisValue(i).setLabel(label(day.statday)));
            maxSteps = Math.max(maxSteps, day.steps);
        }
        Line line = new Line(points);
        line.setColor(AppContext.getColor(R.color.step_count_color));
        line.setStrokeWidth(1);
        line.setShape(ValueShape.CIRCLE);
        line.setPointRadius(3);
        // Values appear only for a touched point, which needs the value selection that is switched
        // on below.
        line.setHasLabelsOnlyForSelected(true);
        line.setHasLines(true);
        line.setHasPoints(true);
        List<Line> lines = new ArrayList<Line>();
        lines.add(line);
        LineChartData chartData = new LineChartData(lines);
        // The Y axis goes up to the largest count rounded up to the next thousand.
        int top = (maxSteps / 1000 + 1) * 1000;
        chartData.setAxisXBottom(new Axis(axisValues).setTextSize(8)
                .setTextColor(AppContext.getColor(R.color.step_history_time_color)));
        // Gridlines at top/2 and top, for example 4,500 and 9,000.
        chartData.setAxisYLeft(Axis.generateAxisFromRange(top / 2, top, top / 2).setHasLines(true)
                .setInside(true).setTextSize(8).setTextColor(AppContext.getColor(R.color.step_history_time_color)));
        // Turned off so the chart keeps the viewport set below instead of fitting it to the
        // points.
        chartView.setViewportCalculationEnabled(false);
        // Adds half a slot of margin around the first and last index and 10% headroom over top.
        // For example, 7 days give x from -0.5 to 6.5, and a top of 9,000 gives y up to 9,900.
        // Math.max keeps the width positive when the list is empty.
        Viewport viewport = new Viewport(-0.5f, top * 1.1f, Math.max(1, days.size()) - 0.5f, 0);
        chartView.setMaximumViewport(viewport);
        chartView.setCurrentViewport(viewport);
        chartView.setZoomEnabled(false);
        chartView.setValueSelectionEnabled(true);
        chartView.setLineChartData(chartData);
    }

    /** Week: the weekday; mon: month-day; year: the month as given (yyyy-MM). */
    private String label(String statday) {
        if ("year".equals(mDateType)) {
            return statday;
        }
        try {
            // statday is parsed as yyyy-MM-dd. Anything else falls back to the raw string.
            SimpleDateFormat in = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            String pattern = "week".equals(mDateType) ? "EEE" : "MM-dd";
            // Formatted in Locale.CHINA, so week labels are that locale's weekday names, and a mon
            // label keeps only month and day.
            return new SimpleDateFormat(pattern, Locale.CHINA).format(in.parse(statday));
        } catch (ParseException e) {
            return statday;
        }
    }
}
