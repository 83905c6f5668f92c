/*
 * Base for slide chart wrappers, typed by the XML chart element C. Each subclass exposes that
 * element through getInternalChart and supplies its own XSLFSeries, which in turn exposes its XML
 * series element and data labels. The inherited addSeries is blocked by throwing
 * UnsupportedOperationException. getXSLFSeries reads the inherited series list and casts each
 * entry back to this series type.
 */
package org.apache.poi.xslf.usermodel.chart;

import java.util.List;

import org.apache.poi.xddf.usermodel.chart.XDDFChart;
import org.apache.poi.xddf.usermodel.chart.XDDFChartData;
import org.apache.poi.xddf.usermodel.chart.XDDFDataSource;
import org.apache.poi.xddf.usermodel.chart.XDDFNumericalDataSource;
import org.openxmlformats.schemas.drawingml.x2006.chart.CTAxDataSource;
import org.openxmlformats.schemas.drawingml.x2006.chart.CTDLbls;
import org.openxmlformats.schemas.drawingml.x2006.chart.CTDPt;
import org.openxmlformats.schemas.drawingml.x2006.chart.CTNumDataSource;
import org.openxmlformats.schemas.drawingml.x2006.chart.CTSerTx;

/**
 * @param <C> chart type
 */
public abstract class XSLFChartData<C> extends XDDFChartData {

    /**
     * Series base typed by the XML series element T; subclasses give direct access to that element
     * and to its dLbls.
     */
    public abstract class XSLFSeries<T> extends XDDFChartData.Series {

        public XSLFSeries(XDDFDataSource<?> categoryDataSource, XDDFNumericalDataSource<? extends Number> valueDataSource) {
            super(categoryDataSource, valueDataSource);
        }

        public abstract T getInternalSeries();

        @Override
        public abstract CTAxDataSource getAxDS();

        public abstract CTDLbls getCTDLBls();

        @Override
        public abstract List<CTDPt> getDPtList();

        @Override
        public abstract CTNumDataSource getNumDS();

        @Override
        public abstract CTSerTx getSeriesText();

        @Override
        public abstract void setIndex(long index);

        @Override
        public abstract void setOrder(long order);

    }

    public XSLFChartData(XDDFChart chart) {
        super(chart);
    }

    @Override
    public XDDFChartData.Series addSeries(XDDFDataSource<?> categoryDataSource, XDDFNumericalDataSource<? extends Number> valueDataSource) {
        // Always throws, whatever the arguments.
        throw new UnsupportedOperationException();
    }

    public abstract C getInternalChart();

    public XDDFChart getParent() {
        // Returns the inherited parent chart passed to the constructor.
        return parent;
    }

    /**
     * The entry is cast to XSLFSeries, so a series of another type at that index throws
     * ClassCastException.
     */
    public final XSLFSeries getXSLFSeries(int index) {
        return (XSLFSeries) series.get(index);
    }
}
