/*
 * Draws the first series of a pie-style chart as an MPAndroidChart PieChart. setChart first
 * applies the flat pie styling of setPieChart and then sets the data from getChartData, which
 * builds one PieDataSet with value labels, a value formatter and per-slice colors. Subclasses can
 * override setPieChart to change the hole, as the doughnut drawer does.
 */
package org.apache.poi.xslf.draw.chart;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.BaseDataSet;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.vallezo.common.util.CollectionUtils;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

import org.apache.poi.xslf.usermodel.XSLFChart;
import org.apache.poi.xslf.usermodel.chart.XSLFChartData;
import org.openxmlformats.schemas.drawingml.x2006.chart.CTDLbls;
import org.openxmlformats.schemas.drawingml.x2006.chart.CTDPt;

/**
 * @Description:the chart base of a chart which has a PieChart JavaBean
 */
public abstract class BaseDrawPieChart<T extends XSLFChartData> extends AbstractDrawChart<T, PieChart,
        PieData, PieEntry> {

    public BaseDrawPieChart(XSLFChart chart, T chartData) {
        super(chart, chartData);
    }

    @Override
    public <N extends Number> PieEntry createEntry(N x, N y) {
        // The x value is dropped: a pie slice only needs its y value, and its label is left empty.
        return new PieEntry(y.floatValue(), "");
    }

    @Override
    public PieChart getChart() {
        return new PieChart(getContext());
    }

    @Override
    public PieData getChartData() {
        // Only series 0 is read; any other series in the chart data is not drawn.
        XSLFChartData.XSLFSeries series = chartData.getXSLFSeries(0);
        CTDLbls ctdLbls = series.getCTDLBls();
        PieDataSet pieDataSet = new PieDataSet(getValues(series), getLabel(series));
        pieDataSet.setAxisDependency(yAxisDependency);
        pieDataSet.setSliceSpace(0f);
        pieDataSet.setSelectionShift(2f);
        setDataSetDrawValues(pieDataSet, ctdLbls);
        setDataSetValueTextColor(pieDataSet, ctdLbls);
        setDataSetValueFormatter(pieDataSet, series, ctdLbls);
        setDataSetColor(pieDataSet, series);
        return new PieData(pieDataSet);
    }

    @Override
    public void setChart(PieChart chart) {
        setPieChart(chart);
        setChartData(chart);
    }

    private List<Integer> getDataSetColors(XSLFChartData.XSLFSeries series) {
        List<Integer> colors = new ArrayList<>();
        List<CTDPt> pts = series.getDPtList();
        // Collects one RGB color per data point whose shape properties yield a color; points
        // without one are skipped, so the list can be shorter than the number of slices or empty.
        if (CollectionUtils.isNonBlank(pts)) {
            for (CTDPt pt : pts) {
                Color c = getColor(pt.getSpPr());
                if (c != null) {
                    colors.add(c.getRGB());
                }
            }
        }
        return colors;
    }

    private void setChartData(PieChart chart) {
        chart.setData(getChartData());
    }

    @Override
    public void init() {

    }

    public void setDataSetColor(BaseDataSet<PieEntry> dataSet, XSLFChartData.XSLFSeries series) {
        List<Integer> colors = getDataSetColors(series);
        // An empty list leaves the data set's existing colors in place instead of clearing them.
        if (!colors.isEmpty()) {
            dataSet.setColors(colors);
        }
    }

    public void setPieChart(PieChart chart) {
        setLegend(chart.getLegend());
        // A hole radius and transparent circle of 0, with the hole disabled, draw a full pie.
        chart.setHoleRadius(0f);
        chart.setTransparentCircleRadius(0f);
        chart.setDrawEntryLabels(false);
        chart.setDrawCenterText(false);
        chart.setDrawSlicesUnderHole(false);
        chart.setDrawHoleEnabled(false);
        chart.setDrawMarkers(false);
    }
}
