package com.evrotor.linechart;

import android.graphics.Color;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.evrotor.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Sets up and fills a LineChart. sumNumber is static, so every chart using this class shares it.
 */
public class LineChartQuotation {
    //曲线颜色值
    public static final int[] LINE_COLORS = {
            Color.rgb(247, 169, 35),
            Color.rgb(159, 143, 186), Color.rgb(233, 197, 23)
    };
    //曲线填充色值
    public static final int[] LINE_FILL_COLORS = {
            Color.rgb(222, 239, 228),
            Color.rgb(246, 234, 208),
            Color.rgb(235, 228, 248)
    };
    /**
     * Only setLineChart sets this. A direct call to setLinesChart uses the count left by the
     * previous setLineChart call, or 0 if there was none.
     */
    private static int sumNumber = 0;//x轴数据个数


    /**
     * 单条曲线
     *
     * @param lineChart
     * @param xAxisValues
     * @param yvaluecpu
     * @param yValue
     * @param desc
     * @param isShowAverage
     */
    public static void setLineChart(LineChart lineChart, List<String> xAxisValues, List<Float> yvaluecpu, List<Float> yValue, String desc, String setUnit, boolean isShowAverage) {
        // yvaluecpu is the only series, named desc, and isShowAverage is passed on as isShowAnim.
        List<List<Float>> vals = new ArrayList<>();
        vals.add(yvaluecpu);
        List<String> names = new ArrayList<>();
        names.add(desc);
        sumNumber = xAxisValues.size();
        setLinesChart(lineChart, xAxisValues, vals, names, isShowAverage, null);

    }

    /**
     * 多条曲线
     *
     * @param lineChart
     * @param xAxisValues
     * @param seriesValues    曲线值
     * @param names
     * @param isShowAnim  是否展示曲线动画
     * @param colors      自定曲线颜色
     */
    public static void setLinesChart(LineChart lineChart, List<String> xAxisValues, List<List<Float>> seriesValues, List<String> names, boolean isShowAnim, int[] colors) {
        lineChart.getDescription().setEnabled(false);
        lineChart.setPinchZoom(true);
        // The marker gets an empty unit, so popups show the value with no suffix.
        MPChartMarkerView mPChartMarkerView = new MPChartMarkerView(lineChart.getContext(), xAxisValues, "", R.layout.custom_marker_view);
        lineChart.setMarker(mPChartMarkerView);//设置自定的MarkerView
        //X轴样式
        StringAxisValueFormatter strsXAxis = new StringAxisValueFormatter(xAxisValues);
        XAxis xAxis = lineChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setGranularity(1.0f);
        xAxis.setTextColor(Color.WHITE);// 设置 X轴 字体颜色
        xAxis.setLabelCount(xAxisValues.size());
        xAxis.setValueFormatter(strsXAxis);
        //Y轴（左）样式
        YAxis leftAxis = lineChart.getAxisLeft();
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.setDrawGridLines(false);// 图表内部横向网格线
        leftAxis.setTextColor(Color.WHITE);

        //Y轴（右）样式
        YAxis rightAxis = lineChart.getAxisRight();
        rightAxis.setEnabled(false);// 不显示右侧边线

        Legend mLegend = lineChart.getLegend();
        mLegend.setEnabled(true); //显示图表下方的图例
        mLegend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);               //显示位置 中下方
        mLegend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        mLegend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        mLegend.setDrawInside(false);
        mLegend.setTextColor(Color.WHITE);
        mLegend.setDirection(Legend.LegendDirection.LEFT_TO_RIGHT);
        mLegend.setForm(Legend.LegendForm.LINE);
        mLegend.setTextSize(16f);

        setLinesChartData(lineChart, seriesValues, names, isShowAnim, colors);

        lineChart.setDragEnabled(true);
        lineChart.setDrawBorders(false);
        lineChart.setTouchEnabled(true); //设置是否可以触摸
        lineChart.setDragEnabled(true);// 是否可以拖拽
        lineChart.setScaleEnabled(true);// 是否可以缩放
        lineChart.setPinchZoom(true);
        lineChart.setDrawGridBackground(false);
        lineChart.setExtraOffsets(10.f, 30.f, 20.f, 10.f);  //left, top, right, bottom相对偏移
        if (isShowAnim) {
            lineChart.animateX(1000);
        }
    }

    /**
     * 设置曲线填充色、颜色值
     *
     * @param lineChart
     * @param seriesValues
     * @param names
     * @param isShowAnim 是否显示曲线动画
     * @param colors     自定义曲线颜色
     */
    private static void setLinesChartData(LineChart lineChart, List<List<Float>> seriesValues, List<String> names, boolean isShowAnim, int[] colors) {
        // 每一个LineDataSet代表一条线
        List<List<Entry>> entryLists = new ArrayList<>();
        // Each point's x is its index in its list, so point j lines up with xAxisValues.get(j) and
        // with the marker's label lookup.
        for (int i = 0; i < seriesValues.size(); i++) {
            List<Entry> entries = new ArrayList<>();
            for (int j = 0, l = seriesValues.get(i).size(); j < l; j++) {
                Entry entry = new Entry(j, seriesValues.get(i).get(j));
                entries.add(entry);
            }
            entryLists.add(entries);
        }
        //判断图表中原来是否有数据
        // The old sets are refilled only when their count matches the new series; otherwise the
        // chart gets new sets, so no series is indexed past its end or dropped.
        if (lineChart.getData() != null && lineChart.getData().getDataSetCount() > 0
                && lineChart.getData().getDataSetCount() == entryLists.size()) {
            for (int index = 0; index < lineChart.getData().getDataSetCount(); index++) {
                LineDataSet lineDataSet = (LineDataSet) lineChart.getData().getDataSetByIndex(index);
                lineDataSet.setValues(entryLists.get(index));
                lineDataSet.setLabel((names.get(index)));
            }
            // 刷新
            lineChart.getData().notifyDataChanged();
            // 更新
            lineChart.notifyDataSetChanged();
        } else {
            // 创建多条线的集合
            ArrayList<ILineDataSet> dataSetList = new ArrayList<>();
            //for循环遍历生成多条线
            for (int j = 0; j < entryLists.size(); j++) {
                // 创建一条线
                LineDataSet lineDataSet = new LineDataSet(entryLists.get(j), names.get(j));
                // The choice depends on the x label count, not on this series' length: more than
                // two labels takes the first branch. names must also hold one name per series.
                if (sumNumber > 2) {
                    lineDataSet.setDrawCircles(false);// 隐藏点的显示 设置是否显示数据点的小圆点
                } else {
                    lineDataSet.setDrawCircles(true);
                }
                lineDataSet.setLineWidth(1.0f);// 设置图形宽度
                // colors is indexed modulo the number of series, so it needs at least that many
                // entries. The default palette repeats every three series.
                if (colors != null) {
                    lineDataSet.setColor(colors[j % entryLists.size()]);
                    lineDataSet.setCircleColor(colors[j % entryLists.size()]);
                    lineDataSet.setHighLightColor(Color.WHITE);// 点击后高亮线的颜色
                } else {
                    lineDataSet.setColor(LINE_COLORS[j % 3]);
                    lineDataSet.setCircleColor(LINE_COLORS[j % 3]);
                    lineDataSet.setHighLightColor(Color.WHITE);// 点击后高亮线的颜色
                }
                // Fill settings apply only when there is exactly one series.
                if (entryLists.size() == 1) {
                    //单条曲线图，显示数据
                    lineDataSet.setDrawCircleHole(false);
                    lineDataSet.setDrawFilled(true);
                    lineDataSet.setFillColor(LINE_FILL_COLORS[j % 3]);
                }
                dataSetList.add(lineDataSet); // add the datasets
            }
            // create a data object with the datasets
            LineData lineData = new LineData(dataSetList);
            lineData.setDrawValues(false);
            lineChart.setData(lineData);
        }

        // 所有曲线设为水平贝塞尔曲线
        for (ILineDataSet dataSet : lineChart.getData().getDataSets()) {
            LineDataSet set = (LineDataSet) dataSet;
            set.setMode(set.getMode() == LineDataSet.Mode.HORIZONTAL_BEZIER ? LineDataSet.Mode.HORIZONTAL_BEZIER : LineDataSet.Mode.HORIZONTAL_BEZIER);
        }
        lineChart.invalidate();
    }
}
