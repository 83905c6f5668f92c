/*
 * Draws a presentation scatter chart as an MPAndroidChart ScatterChart. Each series becomes one
 * ScatterDataSet: x values are parsed from the series' category text and y values are its numeric
 * points, so getValues and getXValue replace the base category handling and getCategory returns
 * nothing. Marker size, symbol and colour come from the series' CTScatterSer marker. The plot area
 * is read through value axes only: the first supplies the x gridlines and the second the y axis,
 * which is why getCatAx returns null. setChart styles the view, attaches the data and then
 * configures the axes, whose ranges start at 0 and end just past the loaded maxima.
 */
package org.apache.poi.xslf.draw.chart;

import com.github.mikephil.charting.charts.ScatterChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.ScatterData;
import com.github.mikephil.charting.data.ScatterDataSet;
import com.github.mikephil.charting.interfaces.datasets.IScatterDataSet;
import com.vallezo.common.util.JLog;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

import org.apache.poi.xddf.usermodel.chart.XDDFDataSource;
import org.apache.poi.xslf.usermodel.XSLFChart;
import org.apache.poi.xslf.usermodel.chart.XSLFChartData.XSLFSeries;
import org.apache.poi.xslf.usermodel.chart.XSLFScatterChartData;
import org.apache.xmlbeans.StringEnumAbstractBase;
import org.openxmlformats.schemas.drawingml.x2006.chart.CTCatAx;
import org.openxmlformats.schemas.drawingml.x2006.chart.CTChartLines;
import org.openxmlformats.schemas.drawingml.x2006.chart.CTDLbls;
import org.openxmlformats.schemas.drawingml.x2006.chart.CTDateAx;
import org.openxmlformats.schemas.drawingml.x2006.chart.CTMarker;
import org.openxmlformats.schemas.drawingml.x2006.chart.CTMarkerSize;
import org.openxmlformats.schemas.drawingml.x2006.chart.CTMarkerStyle;
import org.openxmlformats.schemas.drawingml.x2006.chart.CTPlotArea;
import org.openxmlformats.schemas.drawingml.x2006.chart.CTScatterSer;
import org.openxmlformats.schemas.drawingml.x2006.chart.CTValAx;

public class DrawScatterChart extends AbstractDrawChart<XSLFScatterChartData, ScatterChart, ScatterData, Entry> {
    public DrawScatterChart(XSLFChart xslfChart, XSLFScatterChartData chartData) {
        super(xslfChart, chartData);
    }

    @Override
    public void init() {

    }

    @Override
    public ScatterChart getChart() {
        return new ScatterChart(getContext());
    }

    @Override
    public ScatterData getChartData() {
        ArrayList<IScatterDataSet> dataSets = new ArrayList<IScatterDataSet>();
        for (int i = 0; i < seriesCount; i++) {
            XSLFSeries series = chartData.getXSLFSeries(i);
            ScatterDataSet scatterDataSet = new ScatterDataSet(getValues(series), getLabel(series));
            scatterDataSet.setAxisDependency(yAxisDependency);
            CTDLbls ctdLbls = series.getCTDLBls();
            // Marker size and symbol are applied here. A series without a marker keeps the data
            // set's default shape.
            setDataSetScatterShape(scatterDataSet, series);
            setDataSetColor(scatterDataSet, series, i);
            setDataSetDrawValues(scatterDataSet, ctdLbls);
            setDataSetValueTextColor(scatterDataSet, ctdLbls);
            setDataSetValueFormatter(scatterDataSet, series, ctdLbls);
            dataSets.add(scatterDataSet);
        }
        return new ScatterData(dataSets);
    }

    @Override
    public <N extends Number> Entry createEntry(N pos, N value) {
        // Both coordinates are kept: pos is the x value that getValues parsed from the category,
        // and value is the y.
        return new Entry(pos.floatValue(), value.floatValue());
    }

    @Override
    public void setChart(ScatterChart chart) {
        // Data is attached before setAxis because the axis overrides below read chart.getData()
        // and getYMax() to size their ranges.
        setScatterChart(chart);
        setChartData(chart);
        setAxis(chart);
    }

    @Override
    public void setCustomXAXis(ScatterChart chart, XAxis xAxis) {
        // The x range runs from 0 to half a unit past the largest x. With a largest x of 4, the
        // axis ends at 4.5.
        xAxis.setAxisMinimum(0);
        xAxis.setGranularity(0.5f);
        xAxis.setAxisMaximum(chart.getData().getXMax() + 0.5f);
    }

    @Override
    public void setCustomYAxisLeft(ScatterChart chart, YAxis yAxisLeft) {
        // The y axis follows the same rule, but reads the maximum through the chart rather than
        // through its data.
        yAxisLeft.setAxisMinimum(0);
        yAxisLeft.setGranularity(0.5f);
        yAxisLeft.setAxisMaximum(chart.getYMax() + 0.5f);
    }

    @Override
    public boolean showXAxis(CTCatAx catAx, CTDateAx dateAx) {
        // Whether the x axis shows is decided from the second value axis when the plot area has at
        // least two. Otherwise showYAxis receives null.
        CTPlotArea ctPlotArea = getPloArea();
        CTValAx valAx = ctPlotArea.sizeOfValAxArray() <= 1 ? null : ctPlotArea.getValAxArray(1);
        return showYAxis(valAx);
    }

    @Override
    public Color getDataSetColor(XSLFSeries series) {
        // The colour comes from the marker's shape properties, not from the series line. A series
        // with no marker yields null.
        CTMarker ctMarker = ((CTScatterSer) series.getInternalSeries()).getMarker();
        return ctMarker == null ? null : getColor(ctMarker.getSpPr());
    }

    @Override
    public CTCatAx getCatAx() {
        // Scatter axes are taken from the value-axis list, so no category axis is reported.
        return null;
    }

    private void setChartData(ScatterChart scatterChart) {
        scatterChart.setData(getChartData());
    }

    private void setScatterChart(ScatterChart scatterChart) {
        setLegend(scatterChart.getLegend());
        scatterChart.getDescription().setEnabled(false);
        scatterChart.setDrawMarkers(false);
        scatterChart.setDrawGridBackground(false);
        scatterChart.setMinOffset(5);
        scatterChart.setExtraTopOffset(12);
        scatterChart.setExtraRightOffset(12);
        scatterChart.setExtraBottomOffset(5);
    }

    @Override
    public List<Entry> getValues(XSLFSeries series) {
        List<Entry> entries = new ArrayList<Entry>();
        XDDFDataSource<?> categoryData = series.getCategoryData();
        XDDFDataSource<?> valuesData = series.getValuesData();
        int count = valuesData.getPointCount();
        for (int i = 0; i < count; i++) {
            // The category text for a point becomes its x. For example, "2.5" gives 2.5f, while
            // text that does not parse, such as "Q1", is logged and placed at x = 0.
            float xValue = getXValue(categoryData.getPointAt(i).toString());
            entries.add(createEntry(Float.valueOf(xValue), (Number) valuesData.getPointAt(i)));
        }
        return entries;
    }

    /**
     * Any exception from parsing is logged and turns into 0, so every unparsable label lands on
     * the same x position.
     */
    private float getXValue(String text) {
        try {
            return Float.parseFloat(text);
        } catch (Exception e) {
            JLog.e(TAG, e);
            return 0;
        }
    }

    @Override
    public List<String> getCategory(XSLFSeries series) {
        // No category labels are produced, because x positions come from the numeric parse in
        // getValues.
        return new ArrayList<String>();
    }

    @Override
    public CTValAx getValAx() {
        CTPlotArea ctPlotArea = getPloArea();
        // The second value axis serves as the y axis. With fewer than two value axes, null is
        // returned.
        return ctPlotArea.sizeOfValAxArray() <= 1 ? null : ctPlotArea.getValAxArray(1);
    }

    @Override
    public CTChartLines getXGridlines() {
        CTPlotArea ctPlotArea = getPloArea();
        // The x gridlines are the major gridlines of the first value axis, or null when the plot
        // area has no value axis.
        return ctPlotArea.sizeOfValAxArray() <= 0 ? null : ctPlotArea.getValAxArray(0).getMajorGridlines();
    }

    @Override
    public CTChartLines getYGridlines() {
        return super.getYGridlines();
    }

    /**
     * The size is applied whenever it is present, before the symbol is read. A missing marker,
     * symbol or symbol value ends the method early and leaves the earlier settings in place.
     */
    public void setDataSetScatterShape(ScatterDataSet scatterDataSet, XSLFSeries series) {
        CTMarker marker = ((CTScatterSer) series.getInternalSeries()).getMarker();
        if (marker == null) {
            return;
        }
        CTMarkerSize ctMarkerSize = marker.getSize();
        if (ctMarkerSize != null) {
            scatterDataSet.setScatterShapeSize(ctMarkerSize.getVal());
        }
        CTMarkerStyle ctMarkerStyle = marker.getSymbol();
        if (ctMarkerStyle == null) {
            return;
        }
        StringEnumAbstractBase val = ctMarkerStyle.getVal();
        if (val == null) {
            return;
        }
        // marker symbol codes of the chart XML mapped onto the supported scatter shapes
        switch (val.intValue()) {
            // Codes 1 through 6 all draw as a circle. A code outside 1 to 11 leaves the shape
            // unchanged.
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
                scatterDataSet.setScatterShape(ScatterChart.ScatterShape.CIRCLE);
                break;
            case 7:
                scatterDataSet.setScatterShape(ScatterChart.ScatterShape.CROSS);
                break;
            case 8:
                scatterDataSet.setScatterShape(ScatterChart.ScatterShape.SQUARE);
                break;
            case 9:
                scatterDataSet.setScatterShape(ScatterChart.ScatterShape.CHEVRON_UP);
                break;
            case 10:
                scatterDataSet.setScatterShape(ScatterChart.ScatterShape.TRIANGLE);
                break;
            case 11:
                scatterDataSet.setScatterShape(ScatterChart.ScatterShape.X);
                break;
            default:
                break;
        }
    }
}
