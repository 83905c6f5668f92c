/*
 * Builds a slideshow chart with one category axis and one value axis, plots a line group and then
 * a bar group on them, each with one three-point series, and reads the groups back through
 * XSLFChartDelegate. The checks cover the order of the groups, the data of the line series, the
 * count the delegate reports and whether repeated getSeries calls return the same list.
 */
package org.apache.poi.xslf.usermodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.apache.poi.xddf.usermodel.chart.AxisPosition;
import org.apache.poi.xddf.usermodel.chart.ChartTypes;
import org.apache.poi.xddf.usermodel.chart.XDDFCategoryAxis;
import org.apache.poi.xddf.usermodel.chart.XDDFChartData;
import org.apache.poi.xddf.usermodel.chart.XDDFDataSourcesFactory;
import org.apache.poi.xddf.usermodel.chart.XDDFValueAxis;
import org.apache.poi.xslf.usermodel.chart.XSLFBarChartData;
import org.apache.poi.xslf.usermodel.chart.XSLFChartData;
import org.apache.poi.xslf.usermodel.chart.XSLFLineChartData;
import org.junit.Test;

public class XSLFChartDelegateTest {

    @Test
    public void chartGroupsComeInTypeOrderWithTheirSeries() throws Exception {
        // The try block closes the slideshow at its end, even when an assertion fails.
        try (XMLSlideShow ppt = new XMLSlideShow()) {
            XSLFChart chart = ppt.createChart();
            XDDFCategoryAxis cat = chart.createCategoryAxis(AxisPosition.BOTTOM);
            XDDFValueAxis val = chart.createValueAxis(AxisPosition.LEFT);
            // the line group is plotted first, the bar group second
            for (ChartTypes type : new ChartTypes[]{ChartTypes.LINE, ChartTypes.BAR}) {
                XDDFChartData data = chart.createData(type, cat, val);
                data.addSeries(XDDFDataSourcesFactory.fromArray(new String[]{"a", "b", "c"}),
                        XDDFDataSourcesFactory.fromArray(new Double[]{1d, 2d, 3d}));
                chart.plot(data);
            }

            XSLFChartDelegate delegate = new XSLFChartDelegate(chart);
            List<XSLFChartData> groups = delegate.getSeries();

            assertEquals(2, groups.size());
            // Bar comes first although line was plotted first, so the delegate does not return the
            // groups in the order they were plotted.
            assertTrue(groups.get(0) instanceof XSLFBarChartData);
            assertTrue(groups.get(1) instanceof XSLFLineChartData);
            XSLFChartData.XSLFSeries line = groups.get(1).getXSLFSeries(0);
            assertEquals(3, line.getCategoryData().getPointCount());
            assertEquals(3.0, ((Number) line.getValuesData().getPointAt(2)).doubleValue(), 0);
            assertEquals(2, delegate.getSeriesCount());
            // assertSame checks that the very same list instance comes back, not just an equal
            // one.
            assertSame(groups, delegate.getSeries());
        }
    }
}
