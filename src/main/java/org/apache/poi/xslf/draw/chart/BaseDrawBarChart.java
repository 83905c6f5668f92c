package org.apache.poi.xslf.draw.chart;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.renderer.AxisRenderer;
import com.github.mikephil.charting.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.apache.poi.xslf.draw.formatter.StackedBarValueFormatter;
import org.apache.poi.xslf.usermodel.XSLFChart;
import org.apache.poi.xslf.usermodel.chart.BarGrouping;
import org.apache.poi.xslf.usermodel.chart.XSLFChartData;
import org.openxmlformats.schemas.drawingml.x2006.chart.CTBarDir;
import org.openxmlformats.schemas.drawingml.x2006.chart.CTDLbls;
import org.openxmlformats.schemas.drawingml.x2006.chart.STBarDir;
import org.openxmlformats.schemas.drawingml.x2006.chart.STDLblPos;

/**
 * Draws bar charts as vertical or horizontal, clustered or stacked.
 */
public abstract class BaseDrawBarChart<T extends XSLFChartData> extends AbstractDrawChart<T, BarChart, BarData, BarEntry> {
    public BaseDrawBarChart(XSLFChart chart, T chartData) {
        super(chart, chartData);
    }

    /**
     * Bar width
     */
    protected static final float BAR_WIDTH = 0.75f;
    /**
     * Bar chart direction
     */
    protected STBarDir.Enum direction;
    /**
     * Chart is stacked bar
     */
    protected boolean isStackedBar;
    /**
     * Chart Is it a clustered histogram
     */
    protected boolean isGroupBar;
    /**
     * Draws at the top of each bar entry value
     */
    protected boolean drawValueAboveBar;

    /*************** Public abstract methods ******************/

    /**
     * Get group
     *
     * @return BarGrouping
     */
    public abstract BarGrouping getBarGrouping();

    /**
     * get bar chart direction
     *
     * @return CTBarDir
     */
    public abstract CTBarDir getCTBarDir();

    /**
     * Width spacing in percent of bars group
     *
     * @return Integer
     */
    public abstract Integer getGapWidth();

    /*************** Override methods ******************/

    @Override
    public BarChart getChart() {
        // Horizontal only when init() has set direction to BAR. Before init() runs, direction is
        // null and a vertical chart is built.
        return isHorizontal() ? new HorizontalBarChart(getContext()) : new BarChart(getContext());
    }

    /**
     * Set chart data
     *
     * @return BarData
     */
    @Override
    public BarData getChartData() {
        final BarData barData = new BarData();
        final List<BarDataSet> barDataSet = getBarDataSet();
        for (BarDataSet dataSet : barDataSet) {
            barData.addDataSet(dataSet);
        }
        // set bar width
        final int groupCount = barDataSet.size();
        // Several data sets remain only when the chart is not stacked, because stacking merges
        // them into one set.
        if (groupCount > 1) {
            isGroupBar = true;
            // (barWidth + barSpace) * groupCount + groupSpace = 1
            float groupSpace;
            float barSpace;
            // Keeps (barWidth + barSpace) * n + groupSpace = 1. For n = 2: (1 - 0.3 - 0.1) / 2 =
            // 0.3. For n > 5 the total bar spacing is fixed at 0.2, so n = 8 gives 0.6 / 8 =
            // 0.075.
            if (groupCount <= 5) {
                groupSpace = 0.3f;
                barSpace = 0.05f;
            } else {
                barSpace = 0.2f / groupCount;
                groupSpace = 0.2f;
            }
            float barWidth = (1f - groupSpace - barSpace * groupCount) / groupCount;
            barData.setBarWidth(barWidth);

            // Repositions the entries so that each group starts at x = 0 plus one x unit per
            // group.
            barData.groupBars(0f, groupSpace, barSpace);
        } else {
            final Integer gapWidth = getGapWidth();
            if (gapWidth != null && gapWidth > 0) {
                // The gap is a percentage of the bar width: 150 gives 1 / 2.5 = 0.4. Null or
                // non-positive falls back to 0.75.
                barData.setBarWidth(1f / (1f + 0.01f * gapWidth));
            } else {
                barData.setBarWidth(BAR_WIDTH);
            }
        }
        return barData;
    }

    @Override
    public void setChart(BarChart chart) {
        // Data must come before the axes and offsets. getChartData sets isGroupBar, which
        // setCustomXAXis reads, and drawValueAboveBar, which setChartOffset reads.
        setBarChart(chart);
        setChartData(chart);
        setAxis(chart);
        setChartOffset(chart);
    }

    @Override
    public <N extends Number> BarEntry createEntry(N point, N value) {
        return new BarEntry(point.floatValue(), value.floatValue());
    }

    @Override
    public void init() {
        final BarGrouping grouping = getBarGrouping();
        // Percent-stacked also counts as stacked.
        this.isStackedBar = grouping == BarGrouping.PERCENT_STACKED || grouping == BarGrouping.STACKED;
        final CTBarDir dir = getCTBarDir();
        if (dir != null && dir.isSetVal()) {
            this.direction = dir.getVal();
        } else {
            // Without a direction value, the chart defaults to vertical columns.
            this.direction = STBarDir.COL;
        }

    }

    @Override
    public void setCustomXAXis(BarChart chart, XAxis xAxis) {
        xAxis.setGranularityEnabled(true);
        if (isGroupBar) {
            // Grouped bars centre their labels under each group. The range runs one unit past the
            // largest x so the last group is fully shown.
            xAxis.setCenterAxisLabels(true);
            xAxis.setAxisMinimum(0F);
            xAxis.setAxisMaximum(chart.getData().getXMax() + 1);
        }
    }

    @Override
    public void setCustomYAxisLeft(BarChart chart, YAxis yAxis) {
        super.setCustomYAxisLeft(chart, yAxis);
        // Percent charts cap the axis at the chart's own maximum and turn granularity off.
        if (isPercentChart()) {
            yAxis.setAxisMaximum(chart.getYMax());
            yAxis.setGranularityEnabled(false);
        }
    }

    /*************** Tool method ******************/

    /**
     * Judge histogram is horizontal
     *
     * @return true: horizontal; false: Vertical
     */
    private boolean isHorizontal() {
        return direction == STBarDir.BAR;
    }

    /**
     * whether the chart is percent chart
     *
     * @return true：percent chart；
     */
    public boolean isPercentChart() {
        return getBarGrouping() == BarGrouping.PERCENT_STACKED;
    }

    /**
     * Whether data labels are drawn outside the end of the bar
     *
     * @param dLbls Set of data labels
     * @return true: label position is outside end
     */
    public boolean drawValueAboveBar(CTDLbls dLbls) {
        return getDlblsPos(dLbls) == STDLblPos.OUT_END;
    }

    /**
     * Horizontal bar charts invert the X axis relative to the base setting
     *
     * @return true: reverse; false: Normal display
     */
    @Override
    public boolean isXAxisInverted() {
        // Horizontal charts invert the base setting; vertical charts keep it.
        return isHorizontal() != super.isXAxisInverted();
    }

    /**
     * Whether the data labels are deleted
     *
     * @param dLbls Set of data labels
     * @return true: Not Rendering; false: render
     */
    public boolean isDelete(CTDLbls dLbls) {
        // Null labels, or no delete element, count as not deleted.
        return dLbls != null && dLbls.isSetDelete() && dLbls.getDelete().getVal();
    }

    /*************** Helper method ******************/

    /**
     * Is stacked histograms
     *
     * @return true: stacked; false: Non stacked
     */
    public boolean isStackedBar() {
        return isStackedBar;
    }

    /**
     * Set color,composition of stacked histograms
     *
     * @param dataSets List of histogram data set
     * @param barSet   Histogram data set
     */
    private void resetStackedBar(List<BarDataSet> dataSets, BarDataSet barSet) {
        // Only stacked charts with more than one data set are merged. The result is a single
        // stacked set whose value style comes from barSet, or from the first set when barSet is
        // null.
        int size = dataSets.size();
        if (isStackedBar() && size > 1) {
            if (barSet == null) {
                barSet = dataSets.get(0);
            }
            List<BarEntry> entries = barSet.getValues();
            String[] stackLabels = new String[size];
            // One row per entry of barSet and one column per series. A series with fewer points
            // leaves zeros.
            float[][] ys = new float[entries.size()][size];
            int[] colors = new int[size];
            boolean[] valuesEnabled = new boolean[size];
            for (int i = 0; i < size; i++) {
                BarDataSet dataSet = dataSets.get(i);
                List<BarEntry> points = dataSet.getValues();
                stackLabels[i] = dataSet.getLabel();
                colors[i] = dataSet.getColor();
                valuesEnabled[i] = dataSet.isDrawValuesEnabled();
                for (int j = 0; j < points.size(); j++) {
                    ys[j][i] = points.get(j).getY();
                }
            }
            for (int e = 0; e < entries.size(); e++) {
                BarEntry entry = entries.get(e);
                // The entries of barSet are reused and overwritten with the stacked values.
                entry.setVals(ys[e]);
            }
            BarDataSet dataSet = new BarDataSet(entries, "");
            dataSet.setAxisDependency(yAxisDependency);
            dataSet.setDrawValues(barSet.isDrawValuesEnabled());
            dataSet.setValueTextColor(barSet.getValueTextColor());
            // getValueTextSize returns pixels while setValueTextSize takes dp, so converting back
            // keeps the size unchanged.
            dataSet.setValueTextSize(Utils.convertPixelsToDp(barSet.getValueTextSize()));
            // Per-series flags let the formatter suppress values for series whose labels are
            // hidden.
            dataSet.setValueFormatter(new StackedBarValueFormatter(barSet.getValueFormatter(), valuesEnabled));
            dataSet.setStackLabels(stackLabels);
            dataSet.setColors(colors);
            // The caller's list is replaced in place, leaving a single data set.
            dataSets.clear();
            dataSets.add(dataSet);
        }

    }

    /**
     * Set the histogram
     *
     * @param chart BarChart
     */
    private void setBarChart(BarChart chart) {
        setLegend(chart.getLegend());
        chart.setDrawMarkers(false);
        chart.setDrawGridBackground(false);
        chart.getDescription().setEnabled(false);

        chart.setMinOffset(0F);
    }

    /**
     * Set Chart Data
     *
     * @param chart BarChart
     */
    private void setChartData(BarChart chart) {
        BarData barData = getChartData();
        chart.setDrawValueAboveBar(drawValueAboveBar);
        chart.setFitBars(!isGroupBar);
        chart.setData(barData);
    }

    /**
     * Set the offset
     *
     * @param chart BarChart
     */
    private void setChartOffset(BarChart chart) {
        // More room is kept at the value end when labels sit above the bars.
        float offset = drawValueAboveBar ? 16F : 10F;
        if (isHorizontal()) {
            chart.setExtraTopOffset(5F);
            chart.setExtraBottomOffset(5F);

            AxisRenderer rendererXAxis = chart.getRendererXAxis();
            String longestLabel = chart.getXAxis().getLongestLabel();
            // The longest X label width is reserved on the label side: left when the X axis is at
            // BOTTOM, otherwise right.
            float width = Utils.convertPixelsToDp(Utils.calcTextSize(rendererXAxis.getPaintAxisLabels(), longestLabel).width);
            if (chart.getXAxis().getPosition() == XAxis.XAxisPosition.BOTTOM) {
                chart.setExtraLeftOffset(width);
                chart.setExtraRightOffset(offset);
            } else {
                chart.setExtraLeftOffset(offset);
                chart.setExtraRightOffset(width);
            }
        } else {
            chart.setExtraTopOffset(offset);
            chart.setExtraBottomOffset(5F);
        }
    }

    /**
     * get Bar dataset
     *
     * @return List of BarDataSet
     */
    public List<BarDataSet> getBarDataSet() {
        final List<BarDataSet> dataSets = new ArrayList<>();
        // Reset on every call. It becomes true if any series places its labels OUT_END.
        drawValueAboveBar = false;
        BarDataSet valueBarDataSet = null;
        for (int i = 0; i < seriesCount; i++) {
            final XSLFChartData.XSLFSeries series = chartData.getXSLFSeries(i);
            // set draw series value configure
            final CTDLbls dLbls = series.getCTDLBls();
            // set draw above the bar top
            drawValueAboveBar = drawValueAboveBar | drawValueAboveBar(dLbls);
            final List<BarEntry> values = getValues(series);
            final BarDataSet dataSet = new BarDataSet(values, getLabel(series));
            dataSet.setAxisDependency(yAxisDependency);
            // set color
            setDataSetColor(dataSet, series, i);
            // Set the specified value data display
            setDataSetDrawValues(dataSet, dLbls);
            // set draw series value color
            setDataSetValueTextColor(dataSet, dLbls);

            // set draw series value text size
            setDataSetValueTextSize(dataSet, dLbls);

            setDataSetValueFormatter(dataSet, series, dLbls);
            dataSets.add(dataSet);
            // The first series whose labels are not deleted supplies the value style when
            // stacking.
            if (valueBarDataSet == null && !isDelete(dLbls)) {
                valueBarDataSet = dataSet;
            }
        }
        // reset stacked bar
        resetStackedBar(dataSets, valueBarDataSet);

        return dataSets;
    }
}
