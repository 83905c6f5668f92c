/*
 * Adapts a 3D bar chart element to the generic chart-data model and reads its grouping. Each ser
 * element is wrapped by a Series that edits that XML in place, and chart-level calls edit the
 * chart element. The constructor wraps existing series and writes axis ids only into a chart
 * without them. It then gives the chart's ids and both axis maps to defineAxes. getSeriesText adds
 * a tx when one is missing, so reading can change the XML.
 */
package org.apache.poi.xslf.usermodel.chart;

import java.util.List;
import java.util.Map;

import org.apache.poi.util.Internal;
import org.apache.poi.xddf.usermodel.XDDFShapeProperties;
import org.apache.poi.xddf.usermodel.chart.XDDFChart;
import org.apache.poi.xddf.usermodel.chart.XDDFChartAxis;
import org.apache.poi.xddf.usermodel.chart.XDDFValueAxis;
import org.openxmlformats.schemas.drawingml.x2006.chart.CTAxDataSource;
import org.openxmlformats.schemas.drawingml.x2006.chart.CTBar3DChart;
import org.openxmlformats.schemas.drawingml.x2006.chart.CTBarSer;
import org.openxmlformats.schemas.drawingml.x2006.chart.CTDLbls;
import org.openxmlformats.schemas.drawingml.x2006.chart.CTDPt;
import org.openxmlformats.schemas.drawingml.x2006.chart.CTNumDataSource;
import org.openxmlformats.schemas.drawingml.x2006.chart.CTSerTx;

/**
 * Wraps a 3D bar chart for XSLFChartDelegate. The constructor wraps every ser element already in the XML,
 * in document order.
 */
public class XSLFBar3DChartData extends XSLFChartData<CTBar3DChart> {

    /**
     * Within this class series is the CTBarSer field, shadowing the outer list of the same name.
     */
    public class Series extends XSLFSeries<CTBarSer> {

        private CTBarSer series;

        /**
         * The cat and val passed in feed the data sources before the field is set, because super
         * comes first. The chart constructor passes the element's own cat and val.
         */
        public Series(CTBarSer series, CTAxDataSource categoryDataSource, CTNumDataSource valueDataSource) {
            super(XSLFDataSourcesFactory.fromDataSource(categoryDataSource),
                    XSLFDataSourcesFactory.fromDataSource(valueDataSource));
            this.series = series;
        }

        @Override
        public CTBarSer getInternalSeries() {
            return series;
        }

        @Override
        public CTAxDataSource getAxDS() {
            return series.getCat();
        }

        @Override
        public CTDLbls getCTDLBls() {
            return series.getDLbls();
        }

        @Override
        public List<CTDPt> getDPtList() {
            return series.getDPtList();
        }

        @Override
        public CTNumDataSource getNumDS() {
            return series.getVal();
        }

        @Override
        public CTSerTx getSeriesText() {
            // Adds an empty tx element when there is none.
            return series.isSetTx() ? series.getTx() : series.addNewTx();
        }

        /**
         * Gives null when there is no spPr; otherwise it returns a new wrapper over spPr each
         * time.
         */
        @Override
        public XDDFShapeProperties getShapeProperties() {
            return series.isSetSpPr() ? new XDDFShapeProperties(series.getSpPr()) : null;
        }

        /**
         * Sets idx only; order stays as setOrder left it.
         */
        @Override
        public void setIndex(long index) {
            series.getIdx().setVal(index);
        }

        @Override
        public void setOrder(long order) {
            series.getOrder().setVal(order);
        }

        @Override
        public void setShapeProperties(XDDFShapeProperties properties) {
            // Null removes spPr.
            if (properties == null) {
                if (series.isSetSpPr()) {
                    series.unsetSpPr();
                }
            } else if (series.isSetSpPr()) {
                // An existing spPr is replaced by the given XML.
                series.setSpPr(properties.getXmlObject());
            } else {
                // A missing spPr is added, then filled with a copy of the given content.
                series.addNewSpPr().set(properties.getXmlObject());
            }
        }

        @Override
        public void setShowLeaderLines(boolean show) {
            // dLbls has to exist before showLeaderLines can be read or added under it, so an empty
            // one is made first.
            if (!series.isSetDLbls()) {
                series.addNewDLbls();
            }
            if (series.getDLbls().isSetShowLeaderLines()) {
                series.getDLbls().getShowLeaderLines().setVal(show);
            } else {
                series.getDLbls().addNewShowLeaderLines().setVal(show);
            }
        }
    }

    private CTBar3DChart chart;

    @Internal
    public XSLFBar3DChartData(XDDFChart parent, CTBar3DChart chart, Map<Long, XDDFChartAxis> categoryAxes,
            Map<Long, XDDFValueAxis> valueAxes) {
        super(parent);
        this.chart = chart;
        for (CTBarSer ser : chart.getSerList()) {
            series.add(new Series(ser, ser.getCat(), ser.getVal()));
        }
        // Axis ids are written only into a chart that has none: category ids first, then value ids.
        if (chart.sizeOfAxIdArray() == 0) {
            // Order follows each map's iteration: category id 3 and value id 4 become axId 3 then
            // axId 4.
            for (Long axId : categoryAxes.keySet()) {
                chart.addNewAxId().setVal(axId);
            }
            for (Long axId : valueAxes.keySet()) {
                chart.addNewAxId().setVal(axId);
            }
        }
        // Takes the ids from the chart itself, covering both new and existing ones.
        defineAxes(chart.getAxIdArray(), categoryAxes, valueAxes);
    }

    @Override
    public CTBar3DChart getInternalChart() {
        return chart;
    }

    /**
     * Null when the chart has no grouping element.
     */
    public BarGrouping getBarGrouping() {
        // valueOf also gives null for a grouping value that has no BarGrouping constant.
        return chart.isSetGrouping() ? BarGrouping.valueOf(chart.getGrouping().getVal()) : null;
    }

    @Override
    @Internal
    public void removeCTSeries(int index) {
        // The index is the position of the ser element in the chart XML.
        chart.removeSer(index);
    }

    @Override
    public void setVaryColors(Boolean varyColors) {
        // Null removes varyColors.
        if (varyColors == null) {
            if (chart.isSetVaryColors()) {
                chart.unsetVaryColors();
            }
        } else if (chart.isSetVaryColors()) {
            // Non-null values are written into the present element or a newly added one.
            chart.getVaryColors().setVal(varyColors);
        } else {
            chart.addNewVaryColors().setVal(varyColors);
        }
    }
}
