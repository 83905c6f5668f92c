package org.apache.poi.xslf.draw.chart;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;

import java.util.List;

import org.apache.poi.xslf.usermodel.XSLFChart;
import org.apache.poi.xslf.usermodel.chart.BarGrouping;
import org.apache.poi.xslf.usermodel.chart.XSLFChartData;
import org.openxmlformats.schemas.drawingml.x2006.chart.CTBarDir;
import org.openxmlformats.schemas.drawingml.x2006.chart.STBarDir;

/**
 * @Description: the base chart of the SurfaceChart, drawn as a bar chart
 */
public abstract class BaseDrawSurfaceChart<T extends XSLFChartData> extends BaseDrawBarChart<T>{

    public BaseDrawSurfaceChart(XSLFChart chart,T chartData) {
        super(chart, chartData);
    }

    /**
     * One bar data set per series. Two or more series are grouped side by side; a single series
     * gets a plain bar width.
     */
    @Override
    public BarData getChartData() {
        BarData barData = new BarData();
        List<BarDataSet> barDataSets  = getBarDataSet();
        for(BarDataSet barDataSet: barDataSets) {
            barData.addDataSet(barDataSet);
        }
        int seriesCount = barDataSets.size();
        if(seriesCount > 1) {
            isGroupBar = true;
            //create a set of bar data
            //at most 5 series can accept 0.3space, or 0.2
            float groupSpace = seriesCount > 5 ? 0.2f : 0.3f;
            float barSpacePercent = 0f;
            // Keeps each group's width at 1, the x step between categories. With 3 series:
            // groupSpace 0.3, bar width 0.7 / 3 ≈ 0.233. With 7 series: groupSpace 0.2, width 0.8
            // / 7 ≈ 0.114.
            float barWidthPercent = (1f - groupSpace - seriesCount * barSpacePercent) / seriesCount;
            barData.setBarWidth(barWidthPercent);
            barData.groupBars(0f, groupSpace, barSpacePercent);
        } else {
            //the gap percent = gapWidth * 0.01
            Integer gapWidth = getGapWidth();
            if(gapWidth != null && gapWidth > 0) {
                // Gap width is a percentage of the bar width. For example, 150 gives 1 / 2.5 =
                // 0.4. Since getGapWidth here returns null, the 0.75 default applies unless a
                // subclass overrides it.
                float width = 1f / (1 + 0.01f * gapWidth);
                barData.setBarWidth(width);
            } else {
                //default
                barData.setBarWidth(0.75f);
            }
        }
        return barData;
    }

    @Override
    public CTBarDir getCTBarDir() {
        //surface chart no need this
        return null;
    }

    @Override
    public Integer getGapWidth() {
        //surface chart no need this
        return null;
    }

    @Override
    public BarGrouping getBarGrouping() {
        //surface chart no need this
        return null;
    }

    @Override
    public void init() {
        //the surface chart just vertical bar chart
        direction = STBarDir.COL;

        //surface chart no need stack
        isStackedBar = false;
    }
}
