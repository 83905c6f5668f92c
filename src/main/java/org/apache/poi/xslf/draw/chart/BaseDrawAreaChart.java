/*
 * Draws an area chart as an MPAndroidChart LineChart, with one filled line data set per series of
 * the chart data. setChart styles the chart (legend, no description, markers or grid background,
 * fixed offsets), attaches the data built by getChartData and then configures the axes. Each
 * series' color, value visibility, value text color and formatting come from its data label
 * settings through the inherited helpers.
 */
package org.apache.poi.xslf.draw.chart;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.Utils;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

import org.apache.poi.xslf.usermodel.XSLFChart;
import org.apache.poi.xslf.usermodel.chart.XSLFChartData;
import org.openxmlformats.schemas.drawingml.x2006.chart.CTDLbls;

public abstract class BaseDrawAreaChart<T extends XSLFChartData> extends AbstractDrawChart<T, LineChart, LineData, Entry> {
    /**
     * No per-chart state needs preparing before drawing.
     */
    @Override
    public void init() {

    }

    @Override
    public LineChart getChart() {
        // Creates a new chart view on each call, using the inherited context.
        return new LineChart(getContext());
    }

    @Override
    public <N extends Number> Entry createEntry(N point, N value) {
        // Both coordinates are narrowed to float, the type the charting library stores.
        return new Entry(point.floatValue(), value.floatValue());
    }

    public BaseDrawAreaChart(XSLFChart chart, T chartData) {
        super(chart, chartData);
    }

    @Override
    public void setChart(LineChart chart) {
        // Styling comes first, then data, then axes, so setAxis is called only after the chart
        // holds its data.
        setLineChart(chart);
        setChartData(chart);
        setAxis(chart);
    }

    /**
     * Chart data
     *
     * @return LineData
     */
    @Override
    public LineData getChartData() {
        List<ILineDataSet> lineDataSet = new ArrayList<>();
        XSLFChartData.XSLFSeries series;
        // Builds one data set for each series index from 0 to seriesCount - 1; a seriesCount of 0
        // yields empty LineData.
        for (int i = 0; i < seriesCount; i++) {
            series = chartData.getXSLFSeries(i);
            LineDataSet dataSet = new LineDataSet(getValues(series), getLabel(series));
            dataSet.setAxisDependency(yAxisDependency);
            // Draws a one-pixel line converted to dp, with circles off and the area under the line
            // filled.
            dataSet.setLineWidth(Utils.convertPixelsToDp(1));
            dataSet.setDrawCircles(false);
            dataSet.setDrawFilled(true);
            final CTDLbls dLbls = series.getCTDLBls();
            final Color color = getDataSetColor(series);
            // A null color leaves the library's default line and fill colors; otherwise the line
            // and the fill share the color, and 0xFF makes the fill fully opaque.
            if (color != null) {
                dataSet.setColor(color.getRGB());
                dataSet.setFillAlpha(0xFF);
                dataSet.setFillColor(color.getRGB());
            }
            setDataSetDrawValues(dataSet, dLbls);
            setDataSetValueTextColor(dataSet, dLbls);
            setDataSetValueFormatter(dataSet, series, dLbls);
            lineDataSet.add(dataSet);
        }
        return new LineData(lineDataSet);
    }

    private void setChartData(LineChart chart) {
        chart.setData(getChartData());
    }

    private void setLineChart(LineChart chart) {
        setLegend(chart.getLegend());
        chart.getDescription().setEnabled(false);
        chart.setDrawMarkers(false);
        chart.setDrawGridBackground(false);

        // Sets fixed padding around the plot area, with more room at the top and right than at the
        // bottom.
        chart.setMinOffset(5F);
        chart.setExtraTopOffset(12F);
        chart.setExtraRightOffset(12F);
        chart.setExtraBottomOffset(5F);
    }
}
