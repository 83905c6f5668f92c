package org.apache.poi.xslf.usermodel.chart;

import org.apache.poi.xddf.usermodel.chart.XDDFDataSource;
import org.apache.poi.xddf.usermodel.chart.XDDFDataSourcesFactory;
import org.apache.poi.xddf.usermodel.chart.XDDFNumericalDataSource;
import org.openxmlformats.schemas.drawingml.x2006.chart.CTAxDataSource;
import org.openxmlformats.schemas.drawingml.x2006.chart.CTNumDataSource;

/**
 * The data sources of a series read from its cat/val (or xVal/yVal) elements, as the chart data
 * classes of this package wrap them: the cached points of the reference, or its literal points.
 */
public class XSLFDataSourcesFactory {

    private XSLFDataSourcesFactory() {
    }

    public static XDDFDataSource<?> fromDataSource(CTAxDataSource categoryDS) {
        return XDDFDataSourcesFactory.fromDataSource(categoryDS);
    }

    public static XDDFNumericalDataSource<? extends Number> fromDataSource(CTNumDataSource valueDS) {
        return XDDFDataSourcesFactory.fromDataSource(valueDS);
    }
}
