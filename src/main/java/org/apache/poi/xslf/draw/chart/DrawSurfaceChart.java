/*
 * Binds flat surface chart data to the drawing shared in BaseDrawSurfaceChart, adding nothing
 * beyond the constructor.
 */
package org.apache.poi.xslf.draw.chart;

import org.apache.poi.xslf.usermodel.XSLFChart;
import org.apache.poi.xslf.usermodel.chart.XSLFSurfaceChartData;

public class DrawSurfaceChart extends BaseDrawSurfaceChart<XSLFSurfaceChartData> {
    public DrawSurfaceChart(XSLFChart xslfChart, XSLFSurfaceChartData chartData) {
        super(xslfChart, chartData);
    }
}
