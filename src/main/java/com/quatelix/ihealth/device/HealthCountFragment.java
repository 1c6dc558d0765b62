/*
 * Loads health statistics for one date range and health type through HealthCountPresenter and
 * draws them as a line chart. onCreate reads the date type and health type from the arguments, and
 * initData asks the presenter for page 1. handleData gets the list and either shows an empty view
 * or runs fillValues to build the valueArray grid and then buildChart to draw it. The fields
 * valueCount and maxValue carry over between calls: blood pressure switches the chart to two
 * lines, and the y-axis scale never shrinks.
 */
package com.quatelix.ihealth.device;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.quatelix.ihealth.base.BaseFragment;
import com.quatelix.ihealth.model.rs.HealthCountAllData;
import com.quatelix.ihealth.presenter.HealthCountPresenter;
import com.quatelix.ihealth.presenter.view.HealthCountAllView;
import com.quatelix.ihealth.utils.AppContext;
import com.quatelix.ihealth.utils.DateStyle;
import com.quatelix.ihealth.utils.DateUtil;
import com.quatelix.ihealth.utils.LogUtil;
import com.quatelix.ihealth.weiget.RsEmptyView;
import com.theme.assist.R;

import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.model.ValueShape;
import lecho.lib.hellocharts.model.Viewport;
import lecho.lib.hellocharts.util.ChartUtils;
import lecho.lib.hellocharts.view.LineChartView;

public class HealthCountFragment extends BaseFragment<HealthCountPresenter> implements HealthCountAllView {

    public static final String ARG_PARAM1 = "arg_param1";
    public static final String ARG_PARAM2 = "arg_param2";
    public static final int[] COLORS = {Color.RED, Color.BLUE, Color.YELLOW};

    /**
     * Sent to the presenter as a string; nothing in this class changes it from 1.
     */
    public int pageIndex = 1;
    /**
     * Chooses the x-axis labels in buildChart (week, mon or year; any other value draws no x
     * labels) and the empty-view text.
     */
    public String mDateType;
    public String mDeviceType;
    /**
     * Chooses which item fields fillValues reads: data for oxygen, bloodGlucose, temperature and
     * ECG, hdata and ldata for bloodPressure, and weight for weight.
     */
    public String mHealthType;
    private LineChartView chartView;
    private FrameLayout chartContainer;
    private LineChartData chartData;

    // Y轴坐标刻度点对应的数据值数组
    private float[][] valueArray;

    /**
     * Largest nonzero value drawn so far. It scales the y axis and the viewport, and it is only
     * ever raised, never reset.
     */
    private float maxValue = 0;

    // 折线个数
    private int valueCount = 1;

    public HealthCountFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // ARG_PARAM1 holds the date type and ARG_PARAM2 the health type; without arguments
            // both stay null.
            mDateType = getArguments().getString(ARG_PARAM1);
            mHealthType = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    protected View createView(LayoutInflater inflater) {
        rootView = inflater.inflate(R.layout.fragment_base_health_count, null);
        return rootView;
    }

    @Override
    protected void initView() {
        chartView = (LineChartView) rootView.findViewById(R.id.chart_health_count);
        chartContainer = (FrameLayout) rootView.findViewById(R.id.fl_health_count_container);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        // The page index goes as a string together with the two argument values; results come back
        // through the HealthCountAllView methods this fragment implements.
        presenter = new HealthCountPresenter(context, this);
        presenter.initData(String.valueOf(pageIndex), mDateType, mHealthType);
    }

    @Override
    public void handleData(List<HealthCountAllData.HealthCountData> healthCountList) {
        // fillValues must run before buildChart, because buildChart reads valueArray and
        // valueCount as fillValues leaves them.
        if (!healthCountList.isEmpty()) {
            chartView.setVisibility(View.VISIBLE);
            fillValues(healthCountList);
            buildChart(healthCountList);
        } else {
            chartView.setVisibility(View.INVISIBLE);
            // Each empty result adds one more empty view to the container, and nothing here
            // removes them; the text depends on the date type.
            RsEmptyView emptyView = new RsEmptyView(context);
            emptyView.setContentDiscByDateTypeWithHelath(mDateType);
            chartContainer.addView(emptyView);
        }
    }

    /**
     * 向valueArray中填入数值, 数值为healthCountList中各数据项中对应的值
     *
     * @param healthCountList
     */
    private void fillValues(List<HealthCountAllData.HealthCountData> healthCountList) {
        // One row per line and one column per list item. Skipped empty or missing values stay 0, which
        // buildChart treats as "no point". An unknown health type leaves every value 0, and a
        // non-numeric string throws NumberFormatException.
        valueArray = new float[valueCount][healthCountList.size()];
        switch (mHealthType) {
            case "oxygen":
            case "bloodGlucose":
            case "temperature":
            case "ECG":
                // These four types read the data field into every row of valueArray.
                for (int i = 0; i < valueCount; i++) {
                    for (int j = 0; j < healthCountList.size(); j++) {
                        if (!TextUtils.isEmpty(healthCountList.get(j).data)) {
                            valueArray[i][j] = Float.parseFloat(healthCountList.get(j).data);
                        }
                    }
                }
                break;
            case "bloodPressure":
                // The array is reallocated because the first allocation used the old count. Row 0
                // holds high pressure and row 1 low pressure. If either value of a day is empty or missing,
                // both rows stay 0 for that day.
                valueCount = 2;
                valueArray = new float[valueCount][healthCountList.size()];
                for (int i = 0; i < valueCount; i++) {  // 下标 0: 高压值, 下标 1: 底压值
                    for (int j = 0; j < healthCountList.size(); j++) {
                        if (!TextUtils.isEmpty(healthCountList.get(j).hdata) && !TextUtils.isEmpty(healthCountList.get(j).ldata)) {
                            if (i == 0) {
                                valueArray[i][j] = Float.parseFloat(healthCountList.get(j).hdata);
                            } else if (1 == i) {
                                valueArray[i][j] = Float.parseFloat(healthCountList.get(j).ldata);
                            }
                        } else {
                            LogUtil.d("  >>    healthValueArr[" + i + "][" + j + "]:\u8df3\u51fa ");
                            continue;
                        }
                        LogUtil.d("  >>    healthValueArr[" + i + "][" + j + "]: " + valueArray[i][j]);
                    }
                }
                break;
            case "weight":
                for (int i = 0; i < valueCount; i++) {
                    for (int j = 0; j < healthCountList.size(); j++) {
                        if (!TextUtils.isEmpty(healthCountList.get(j).weight)) {
                            valueArray[i][j] = Float.parseFloat(healthCountList.get(j).weight);
                        }
                    }
                }
                break;
        }
    }

    /**
     * 绘制统计图
     * @param healthCountList 折线xy点
     */
    private void buildChart(List<HealthCountAllData.HealthCountData> healthCountList) {
        List<AxisValue> axisValues = new ArrayList<>(); // x轴刻度值, 单位为point个数
        List<Line> lines = new ArrayList<>();  // 轴线列表, 单位为不同index个数

        // One pass per row of valueArray builds one line. Chart data, axes and viewport are
        // rebuilt inside the loop, so the last pass sets the chart with every line.
        for (int index = 0; index < valueCount; ++index) {
            List<PointValue> curIndexPoints = new ArrayList<>(); // 当前index对应的点列表
            for (int loc = 0; loc < healthCountList.size(); ++loc) {  // Point对应valueArray中的一个值
                HealthCountAllData.HealthCountData item = healthCountList.get(loc);
                LogUtil.d("gyw : " + item.statday + " >>> " + valueCount + "  >>    healthValueArr[" + index + "][" + loc + "]: " + valueArray[index][loc]);
                if (valueArray[index][loc] != 0) {  // 为0的点不作显示(Y轴显示次数)
                    // x is the list index, so a skipped zero point leaves a gap instead of moving
                    // later points left.
                    curIndexPoints.add(new PointValue(loc, valueArray[index][loc]));
                    maxValue = Math.max(maxValue, valueArray[index][loc]);
                }

                // Week labels every point with its weekday. Mon labels every 3rd point and year
                // every 2nd, always skipping the first and last. For example, 30 month points get
                // labels at 3, 6, …, 27. The labels are added on the first line's pass only.
                if (index > 0) {
                    continue;
                }
                switch (mDateType) {
                    case "week":
                        // Week labels parse statday as yyyyMMdd and show the weekday's Chinese
                        // name; mon also parses yyyyMMdd, and year parses yyyyMM, before
                        // reformatting.
                        axisValues.add(new AxisValue(loc).setLabel(DateUtil.getWeek(item.statday, DateStyle.yyyyMMdd).getChineseName()));
                        break;
                    case "mon":
                        if (loc != 0 && loc % 3 == 0 && loc != healthCountList.size() - 1) {
                            axisValues.add(new AxisValue(loc).setLabel(DateUtil.StringToString(item.statday,
                                    DateStyle.yyyyMMdd, DateStyle.MM_DD_EN)));
                        }
                        break;
                    case "year":
                        if (loc != 0 && loc % 2 == 0 && loc != healthCountList.size() - 1) {
                            axisValues.add(new AxisValue(loc).setLabel(DateUtil.StringToString(item.statday,
                                    DateStyle.yyyyMM, DateStyle.YYYY_MM_EN)));
                        }
                        break;
                }
            }

            Line line = new Line(curIndexPoints);
            // The line color is taken from ChartUtils.COLORS by row index and the point color from
            // the next entry, wrapping at the end; for example row 0 gets line color 0 and point
            // color 1.
            line.setColor(ChartUtils.COLORS[index]);
            line.setStrokeWidth(1);
            line.setShape(ValueShape.CIRCLE);
            line.setPointRadius(2);
            line.setCubic(true);
            line.setFilled(true);
            line.setHasLabelsOnlyForSelected(true);
            line.setHasLines(true);
            line.setHasPoints(true);
            line.setPointColor(ChartUtils.COLORS[(index + 1) % ChartUtils.COLORS.length]);
            lines.add(line);

            chartData = new LineChartData(lines);
            Axis axisX = new Axis(axisValues).setTextSize(8).setTextColor(AppContext.getColor(R.color.rs_font_text_color));
            // The y axis gets fixed labels at half and all of the next multiple of 100 above
            // maxValue. For maxValue 37.5, (int)(0.375) is 0, so the top is 100 with labels at 50
            // and 100; for 120 the top is 200 with labels at 100 and 200.
            Axis axisY = Axis.generateAxisFromRange(((int) (maxValue / 100) + 1) * 100 / 2, ((int) (maxValue / 100) + 1) * 100, ((int) (maxValue / 100) + 1) * 100 / 2)
                    .setAutoGenerated(false).setHasLines(true).setMaxLabelChars(5).setHasSeparationLine(false).setInside(true).setHasTiltedLabels(false).setTextSize(8).
                            setLineColor(AppContext.getColor(R.color.hint_font_text_color))
                    .setTextColor(AppContext.getColor(R.color.rs_font_text_color));
            chartData.setAxisXBottom(axisX);
            chartData.setAxisYLeft(axisY);
            // With automatic calculation off, the fixed viewport set below is not replaced by one
            // computed from the points.
            chartView.setViewportCalculationEnabled(false);

            // Viewport(left, top, right, bottom). x runs from -0.5 to size-0.5, leaving half a
            // slot at each end, and the top adds a tenth of the axis top as headroom; an axis top
            // of 100 gives a viewport top of 110.
            Viewport defViewport = new Viewport(-0.5f, ((int) (maxValue / 100) + 1) * 100 + ((int) (maxValue / 100) + 1) * 10, healthCountList.size() - 0.5f, 0);
            chartView.setMaximumViewport(defViewport);
            chartView.setCurrentViewport(defViewport);
            chartView.setValueSelectionEnabled(false);
            chartView.setLineChartData(chartData);
            chartView.setZoomEnabled(false);
            chartView.setValueSelectionEnabled(true);
        }
    }

    @Override
    public void showProgress() {
        showRsProgress();
    }

    @Override
    public void hideProgress() {
        dismissRsProgress();
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        // Ties the whole view's visibility to the menu-visibility flag (GONE when false); before
        // the view exists, only the superclass call runs.
        if (this.getView() != null)
            this.getView().setVisibility(menuVisible ? View.VISIBLE : View.GONE);
    }
}
