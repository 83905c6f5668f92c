/*
 * Draws a presentation stock chart as one MPAndroidChart candlestick data set. getChartData
 * expects exactly three series and copies them point by point into a pointCount×3 table. It then
 * builds one CandleEntry per point, with x equal to the point's index, instead of using
 * createEntry. The legend is hidden and value labels are turned off. setChart styles the view,
 * attaches the data, then configures the axes, padding the x range by 0.4 beyond the first and
 * last candle.
 */
package org.apache.poi.xslf.draw.chart;

import android.graphics.Color;
import android.graphics.Paint;

import com.github.mikephil.charting.charts.CandleStickChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.CandleData;
import com.github.mikephil.charting.data.CandleDataSet;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.utils.Utils;
import com.vallezo.common.util.JLog;

import java.util.ArrayList;
import java.util.List;

import org.apache.poi.xddf.usermodel.chart.XDDFDataSource;
import org.apache.poi.xslf.usermodel.XSLFChart;
import org.apache.poi.xslf.usermodel.chart.XSLFChartData.XSLFSeries;
import org.apache.poi.xslf.usermodel.chart.XSLFStockChartData;

public class DrawStockChart extends AbstractDrawChart<XSLFStockChartData, CandleStickChart, CandleData, CandleEntry> {

    /**
     * The spacing value passed to ChartUtils.setBarSpace for the candle data set.
     */
    private static final float BAR_SPACE = 0.475f;

    public DrawStockChart(XSLFChart xslfChart, XSLFStockChartData chartData) {
        super(xslfChart, chartData);
    }

    @Override
    public void init() {

    }

    @Override
    public CandleStickChart getChart() {
        return new CandleStickChart(getContext());
    }

    @Override
    public CandleData getChartData() {
        //stock chart处理
        if (this.seriesCount != 3) {
            JLog.e(TAG, "Stock chart series count is not '3'");
            // Any other series count is logged, and null is returned in place of data.
            return null;
        }
        // The point count comes from the first series' categories, and each series' values are
        // read up to that count.
        int pointCount = chartData.getSeries(0).getCategoryData().getPointCount();
        // Row j holds point j, and column i holds the value of series i.
        float[][] values = new float[pointCount][3];
        for (int i = 0; i < 3; i++) {
            XSLFSeries series = chartData.getXSLFSeries(i);
            XDDFDataSource<?> valuesData = series.getValuesData();
            for (int j = 0; j < pointCount; j++) {
                values[j][i] = ((Number) valuesData.getPointAt(j)).floatValue();
            }
        }
        List<CandleEntry> palatalEntries = new ArrayList<>(pointCount);
        for (int i = 0; i < pointCount; i++) {
            float[] value = values[i];
            // Series 0 becomes the shadow high, series 1 the shadow low, and series 2 both the
            // open and the close.
            palatalEntries.add(new CandleEntry(i, value[0], value[1], value[2], value[2]));
        }

        CandleDataSet dataSet = new CandleDataSet(palatalEntries, "");
        dataSet.setAxisDependency(yAxisDependency);
        dataSet.setShadowColor(Color.DKGRAY);
        // Decreasing candles are filled red, increasing ones are drawn as outlines, and neutral
        // ones are blue.
        dataSet.setDecreasingColor(Color.RED);
        dataSet.setDecreasingPaintStyle(Paint.Style.FILL);
        dataSet.setIncreasingPaintStyle(Paint.Style.STROKE);
        dataSet.setNeutralColor(Color.BLUE);
        dataSet.setShadowWidth(Utils.convertPixelsToDp(1));
        dataSet.setDrawValues(false);
        ChartUtils.setBarSpace(dataSet, BAR_SPACE);
        CandleDataSet[] dataSets = new CandleDataSet[1];
        dataSets[0] = dataSet;
        return new CandleData(dataSets);
    }

    @Override
    public void setLegend(Legend legend) {
        // This override makes setCandleStickChart hide the legend rather than style it.
        legend.setEnabled(false);
    }

    @Override
    public <N extends Number> CandleEntry createEntry(N pos, N value) {
        // getChartData creates its CandleEntry objects directly, so this factory only returns null
        // here.
        return null;
    }

    @Override
    public void setChart(CandleStickChart chart) {
        setCandleStickChart(chart);
        setChartData(chart);
        setAxis(chart);
    }

    @Override
    public void setCustomXAXis(CandleStickChart chart, XAxis xAxis) {
        super.setCustomXAXis(chart, xAxis);
        // Candles sit at x = 0 to n-1, and the 0.4 margin on each side keeps the outer bodies
        // inside the axis. Five points give an axis from -0.4 to 4.4. These limits are set after
        // super, so they replace any the base sets.
        xAxis.setAxisMinimum(-0.4f);
        xAxis.setAxisMaximum(chart.getData().getXMax() + 0.4f);
    }

    private void setCandleStickChart(CandleStickChart chart) {
        setLegend(chart.getLegend());
        chart.getDescription().setEnabled(false);
        chart.setDrawMarkers(false);
        chart.setDrawGridBackground(false);
        chart.setMinOffset(5);
        chart.setExtraTopOffset(12);
        chart.setExtraRightOffset(12);
        chart.setExtraBottomOffset(5);
    }

    private void setChartData(CandleStickChart chart) {
        chart.setData(getChartData());
    }
}
