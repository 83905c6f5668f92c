/*
 * Binds surface 3D chart data to the drawing shared in BaseDrawSurfaceChart, adding nothing beyond
 * the constructor.
 */
package org.apache.poi.xslf.draw.chart;

import org.apache.poi.xslf.usermodel.XSLFChart;
import org.apache.poi.xslf.usermodel.chart.XSLFSurface3DChartData;

public class DrawSurface3DChart extends BaseDrawSurfaceChart<XSLFSurface3DChartData> {
    public DrawSurface3DChart(XSLFChart xslfChart, XSLFSurface3DChartData chartData) {
        super(xslfChart, chartData);
    }
}
