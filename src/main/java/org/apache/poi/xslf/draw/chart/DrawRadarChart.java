/*
 * Turns the series of a presentation radar chart into an MPAndroidChart RadarChart. setChart
 * styles the view (legend, web lines, offsets), then attaches the data built by getChartData, and
 * only then hands the chart to the base class's axis setup. getChartData makes one RadarDataSet
 * per series and passes each through the shared colour, value-label and formatter helpers, using
 * that series' data-label settings. getViewPortContentRect shrinks the base content area to a
 * square so the web is drawn with equal width and height.
 */
package org.apache.poi.xslf.draw.chart;

import android.graphics.Color;
import android.graphics.RectF;

import com.github.mikephil.charting.charts.RadarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.RadarData;
import com.github.mikephil.charting.data.RadarDataSet;
import com.github.mikephil.charting.data.RadarEntry;
import com.github.mikephil.charting.interfaces.datasets.IRadarDataSet;
import com.github.mikephil.charting.utils.Utils;

import java.util.ArrayList;

import org.apache.poi.xslf.usermodel.XSLFChart;
import org.apache.poi.xslf.usermodel.chart.XSLFChartData.XSLFSeries;
import org.apache.poi.xslf.usermodel.chart.XSLFRadarChartData;
import org.openxmlformats.schemas.drawingml.x2006.chart.CTDLbls;

public class DrawRadarChart extends AbstractDrawChart<XSLFRadarChartData, RadarChart, RadarData, RadarEntry> {
    public DrawRadarChart(XSLFChart xslfChart, XSLFRadarChartData chartData) {
        super(xslfChart, chartData);
    }

    @Override
    public void init() {

    }

    @Override
    public RadarChart getChart() {
        return new RadarChart(getContext());
    }

    @Override
    public RadarData getChartData() {
        ArrayList<IRadarDataSet> dataSets = new ArrayList<IRadarDataSet>();
        for (int i = 0; i < seriesCount; i++) {
            XSLFSeries series = chartData.getXSLFSeries(i);
            // Points come from the base getValues, which creates each one through createEntry
            // below.
            RadarDataSet radarDataSet = new RadarDataSet(getValues(series), getLabel(series));
            radarDataSet.setAxisDependency(yAxisDependency);
            CTDLbls ctdLbls = series.getCTDLBls();
            setDataSetColor(radarDataSet, series, i);
            setDataSetDrawValues(radarDataSet, ctdLbls);
            setDataSetValueTextColor(radarDataSet, ctdLbls);
            setDataSetValueFormatter(radarDataSet, series, ctdLbls);
            dataSets.add(radarDataSet);
        }
        return new RadarData(dataSets);
    }

    @Override
    public <N extends Number> RadarEntry createEntry(N pos, N value) {
        // A radar entry holds only a value, so pos is dropped and each spoke is placed by the
        // entry's position in the list.
        return new RadarEntry(value.floatValue());
    }

    @Override
    public void setLegendForm(Legend legend) {
        legend.setForm(Legend.LegendForm.LINE);
        legend.setFormLineWidth(1.4f);
        legend.setFormSize(12f);
    }

    @Override
    public RectF getViewPortContentRect(RadarChart chart) {
        RectF contentRect = super.getViewPortContentRect(chart);
        // Half the shorter side plus 5 gives a square centred on the base area. For a 200×100 area
        // centred at (100, 50), minEdge is 55 and the result is (45, -5, 155, 105).
        float minEdge = Math.min(contentRect.width(), contentRect.height()) * 0.5f + 5;
        float centerX = contentRect.centerX();
        float centerY = contentRect.centerY();
        return new RectF(centerX - minEdge, centerY - minEdge, centerX + minEdge, centerY + minEdge);
    }

    @Override
    public void setChart(RadarChart chart) {
        // The order is styling, then data, then axes, the same order the other chart kinds in this
        // package use.
        setRadarChart(chart);
        setChartData(chart);
        setAxis(chart);
    }

    private void setChartData(RadarChart chart) {
        chart.setData(getChartData());
    }

    private void setRadarChart(RadarChart radarChart) {
        setLegend(radarChart.getLegend());
        radarChart.getDescription().setEnabled(false);
        radarChart.setDrawMarkers(false);
        // Outer and inner web lines are both a 1 px width converted to dp and drawn in light grey.
        radarChart.setWebLineWidth(Utils.convertPixelsToDp(1f));
        radarChart.setWebColor(Color.LTGRAY);
        radarChart.setWebColorInner(Color.LTGRAY);
        radarChart.setWebLineWidthInner(Utils.convertPixelsToDp(1f));
        radarChart.setMinOffset(5);
    }
}
