/*
 * Renders a chart part of a slide by turning its DrawingML chart XML into an MPAndroidChart chart,
 * drawing that chart onto an Android bitmap and painting the bitmap into a java.awt Graphics2D.
 * Subclasses supply the chart object, its data and entries, plus init and setChart, while this
 * base reads plot area, axes, gridlines, data labels, legend and series from the XSLFChart and
 * offers helpers that apply them to the chart, its data sets and its legend. draw is the entry
 * point: it records the anchor, sizes the viewport, lets setChart configure the chart and then
 * composes backgrounds and bitmap. The yAxisDependency, derived once from the first value axis,
 * decides both which library axis counts as the primary Y axis and whether categories and entries
 * are reversed, and the anchor stored by draw is what getPaint resolves fills against.
 */
package org.apache.poi.xslf.draw.chart;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.os.Looper;

import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.charts.RadarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BaseDataSet;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.vallezo.common.util.BitmapUtils;
import com.vallezo.common.util.CollectionUtils;
import com.vallezo.common.util.ContextUtils;
import com.vallezo.common.util.JLog;
import com.drarorix.android.AndroidImage;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.poi.xddf.usermodel.XDDFShapeProperties;
import org.apache.poi.xddf.usermodel.chart.XDDFDataSource;
import org.apache.poi.xslf.draw.formatter.AxisFormatter;
import org.apache.poi.xslf.draw.formatter.FormatType;
import org.apache.poi.xslf.draw.shape.XSLFPaintDelegateShape;
import org.apache.poi.xslf.usermodel.XSLFChart;
import org.apache.poi.xslf.usermodel.XSLFColorDelegate;
import org.apache.poi.xslf.usermodel.XSLFSheet;
import org.apache.poi.xslf.usermodel.chart.XSLFChartData;
import org.apache.xmlbeans.XmlObject;
import org.openxmlformats.schemas.drawingml.x2006.chart.CTAxPos;
import org.openxmlformats.schemas.drawingml.x2006.chart.CTBoolean;
import org.openxmlformats.schemas.drawingml.x2006.chart.CTCatAx;
import org.openxmlformats.schemas.drawingml.x2006.chart.CTChart;
import org.openxmlformats.schemas.drawingml.x2006.chart.CTChartLines;
import org.openxmlformats.schemas.drawingml.x2006.chart.CTChartSpace;
import org.openxmlformats.schemas.drawingml.x2006.chart.CTDLblPos;
import org.openxmlformats.schemas.drawingml.x2006.chart.CTDLbls;
import org.openxmlformats.schemas.drawingml.x2006.chart.CTDateAx;
import org.openxmlformats.schemas.drawingml.x2006.chart.CTLegend;
import org.openxmlformats.schemas.drawingml.x2006.chart.CTLegendPos;
import org.openxmlformats.schemas.drawingml.x2006.chart.CTNumFmt;
import org.openxmlformats.schemas.drawingml.x2006.chart.CTPlotArea;
import org.openxmlformats.schemas.drawingml.x2006.chart.CTSerTx;
import org.openxmlformats.schemas.drawingml.x2006.chart.CTStrData;
import org.openxmlformats.schemas.drawingml.x2006.chart.CTStrRef;
import org.openxmlformats.schemas.drawingml.x2006.chart.CTStrVal;
import org.openxmlformats.schemas.drawingml.x2006.chart.CTTickLblPos;
import org.openxmlformats.schemas.drawingml.x2006.chart.CTValAx;
import org.openxmlformats.schemas.drawingml.x2006.chart.STAxPos;
import org.openxmlformats.schemas.drawingml.x2006.chart.STDLblPos;
import org.openxmlformats.schemas.drawingml.x2006.chart.STTickLblPos;
import org.openxmlformats.schemas.drawingml.x2006.main.CTColorMapping;
import org.openxmlformats.schemas.drawingml.x2006.main.CTShapeProperties;
import org.openxmlformats.schemas.drawingml.x2006.main.CTTextBody;
import org.openxmlformats.schemas.drawingml.x2006.main.CTTextCharacterProperties;
import org.openxmlformats.schemas.drawingml.x2006.main.CTTextParagraphProperties;

public abstract class AbstractDrawChart<T extends XSLFChartData, C extends Chart, D extends ChartData, E extends Entry> {

    /**
     * Log tag taken from the runtime subclass name, so each concrete chart logs under its own
     * class.
     */
    protected final String TAG = getClass().getSimpleName();

    protected static final float AXIS_EXTRA_OFFSET = 0.4f;
    protected static final float AXIS_TEXT_SIZE = 10.0f;

    protected static final float CHART_OFFSET_5 = 5.0f;
    protected static final float CHART_OFFSET_10 = 10.0f;
    protected static final float CHART_OFFSET_12 = 12.0f;
    protected static final float CHART_OFFSET_16 = 16.0f;

    protected static final float CIRCLE_RADIUS = 2.0f;

    /**
     * Doubles as the lower bound of the divisor in getAccent2Color(int) and as the category count
     * above which setXAxis forces a label per category.
     */
    protected static final int DEFAULT_LABEL_COUNT = 6;

    protected static final float LEGEND_FORM_LINE_SIZE = 12.0f;
    protected static final float LEGEND_FORM_LINE_WIDTH = 1.4f;
    protected static final float LEGEND_FORM_SIZE = 4.0f;

    protected static final float LEGEND_TEXT_SIZE = 10.0f;

    protected static final float LINE_WIDTH = 1.0f;

    /**
     * Lazily cached accent-2 theme color; null until getAccent2Color() first resolves it.
     */
    protected Color accent2;
    /**
     * Area the chart is drawn into, set by draw; it is null before the first draw, and getPaint
     * passes whatever value it holds at call time.
     */
    protected Rectangle2D anchor;

    protected XSLFChart chart;
    protected T chartData;

    /**
     * Series count captured at construction; draw does nothing when it is zero or less, and
     * getAccent2Color(int) uses it to spread alpha over the series.
     */
    protected int seriesCount;
    protected XSLFSheet sheet;

    /**
     * LEFT unless the first value axis sits at position R or B; RIGHT swaps the library's left and
     * right Y axes in getYAxisLeft/getYAxisRight and makes isXAxisInverted true.
     */
    protected YAxis.AxisDependency yAxisDependency;

    /**
     * Fields are assigned before getValAx runs because getPloArea reads chart; init is called last
     * and, being invoked from this constructor, runs before any subclass field initializers, so
     * overrides can rely only on the fields set here.
     */
    public AbstractDrawChart(XSLFChart chart, T chartData) {
        this.chart = chart;
        this.chartData = chartData;

        // The chart's parent is cast to XSLFSheet, so a chart whose parent is not a slide sheet
        // fails here with a ClassCastException.
        this.sheet = (XSLFSheet) chart.getParent();
        this.seriesCount = chartData.getSeriesCount();
        this.yAxisDependency = getYAxisDependency(getValAx());

        init();
    }

    /**
     * Fills the whole anchor with the chart space's own shape fill; when getPaint yields null
     * nothing is drawn, and the caller's paint is restored afterwards.
     */
    private void drawChartBackground(Graphics2D graphics, Rectangle2D area) {
        CTChartSpace cTChartSpace = chart.getCTChartSpace();

        CTShapeProperties cTShapeProperties = cTChartSpace.getSpPr();
        Paint paint = getPaint(cTShapeProperties);
        if (paint == null) {
            return;
        }

        Paint prevPaint = graphics.getPaint();

        graphics.setPaint(paint);
        graphics.fill(area);

        graphics.setPaint(prevPaint);
    }

    /**
     * Fills only the plot area, using the content rectangle the library computed for the chart; it
     * is called after the Graphics2D is translated to the anchor origin, so the rectangle's bitmap
     * coordinates line up with the image drawn next.
     */
    private void drawChartContentBackground(Graphics2D graphics, C chart) {
        CTPlotArea cTPlotArea = getPloArea();
        CTShapeProperties cTShapeProperties = cTPlotArea.getSpPr();
        Paint paint = getPaint(cTShapeProperties);
        if (paint == null) {
            return;
        }

        RectF rectF = getViewPortContentRect(chart);
        Paint prevPaint = graphics.getPaint();

        graphics.setPaint(paint);
        graphics.fill(new Rectangle2D.Double(rectF.left, rectF.top, rectF.width(), rectF.height()));

        graphics.setPaint(prevPaint);
    }

    /**
     * Defaults to BOTTOM; positions R and T of the category axis map to TOP, any other or missing
     * position keeps BOTTOM.
     */
    private XAxis.XAxisPosition getXAxisPosition(CTCatAx ctCatAx) {
        XAxis.XAxisPosition xAxisPosition = XAxis.XAxisPosition.BOTTOM;

        if (ctCatAx != null) {
            CTAxPos ctAxPos = ctCatAx.getAxPos();
            if (ctAxPos != null) {
                STAxPos.Enum stAxPos = ctAxPos.getVal();
                if (stAxPos == STAxPos.R || stAxPos == STAxPos.T) {
                    xAxisPosition = XAxis.XAxisPosition.TOP;
                }
            }
        }

        return xAxisPosition;
    }

    /**
     * Defaults to LEFT; positions R and B of the value axis map to RIGHT, and a missing axis or
     * position keeps LEFT.
     */
    private YAxis.AxisDependency getYAxisDependency(CTValAx ctValAx) {
        YAxis.AxisDependency axisDependency = YAxis.AxisDependency.LEFT;

        if (ctValAx != null) {
            CTAxPos ctAxPos = ctValAx.getAxPos();
            if (ctAxPos != null) {
                STAxPos.Enum stAxPos = ctAxPos.getVal();
                if (stAxPos == STAxPos.R || stAxPos == STAxPos.B) {
                    axisDependency = YAxis.AxisDependency.RIGHT;
                }
            }
        }

        return axisDependency;
    }

    /**
     * Reads the default run properties of the first paragraph of the axis text body. The sz value
     * is in hundredths of a point and is divided as an integer, so sz 1050 gives 10.0, which is
     * then converted from pixels to dp. A missing body, paragraph properties or run properties, or
     * sz of zero, falls back to defaultSize; color is applied only when one resolves.
     */
    private void setAxisTextSizeAndColor(AxisBase axisBase, float defaultSize, CTTextBody cTTextBody) {
        if (cTTextBody != null && cTTextBody.sizeOfPArray() > 0) {
            CTTextParagraphProperties ctTextParagraphProperties = cTTextBody.getPArray(0).getPPr();
            if (ctTextParagraphProperties != null) {
                CTTextCharacterProperties ctTextCharacterProperties = ctTextParagraphProperties.getDefRPr();
                if (ctTextCharacterProperties != null) {
                    int size = ctTextCharacterProperties.getSz();
                    if (size > 0) {
                        float textSize = size / 100;
                        ChartUtils.setTextSize(axisBase, Utils.convertPixelsToDp(textSize));
                    } else {
                        ChartUtils.setTextSize(axisBase, defaultSize);
                    }


                    Color color = getColor(ctTextCharacterProperties);
                    if (color != null) {
                        axisBase.setTextColor(color.getRGB());
                    }

                    // Returning here skips the trailing default-size call, which only runs when no
                    // run properties were found.
                    return;
                }
            }
        }

        ChartUtils.setTextSize(axisBase, defaultSize);
    }

    /**
     * Gives the library's viewport the anchor's width and height so content-rect layout and
     * drawing use the target size.
     */
    private void setChartViewPort(C chart, Rectangle2D area) {
        chart.getViewPortHandler().setChartDimens((float) area.getWidth(), (float) area.getHeight());
    }

    /**
     * Builds one library entry for the point at index or position x with value y; getValues calls
     * it with int indices and the series' numeric points.
     */
    public abstract <N extends Number> E createEntry(N x, N y);

    /**
     * Logs and returns without drawing when there are no series. The Looper check matters because
     * Looper.prepare throws if the thread already has one. The anchor must be stored before
     * setChart, since getPaint reads it, and the viewport is sized before setChart so
     * configuration sees the final dimensions.
     */
    public void draw(Graphics2D graphics, Rectangle2D anchor) {
        if (seriesCount <= 0) {
            JLog.e(TAG, "No Series");
            return;
        }

        this.anchor = anchor;

        if (Looper.myLooper() == null) {
            Looper.prepare();
        }

        C chart = getChart();

        setChartViewPort(chart, anchor);

        setChart(chart);

        drawAndroidChart(graphics, chart, anchor);
    }

    /**
     * The bitmap size rounds half up, so a width of 100.6 becomes 101 pixels. The chart is
     * rendered into the bitmap first; then the chart background is filled in untranslated
     * coordinates, the graphics origin moves to the anchor corner for the plot-area fill, and the
     * bitmap is drawn last so it lands above both fills. The transform is restored before the
     * bitmap is recycled.
     */
    public void drawAndroidChart(Graphics2D graphics, C chart, Rectangle2D anchor) {
        Bitmap bitmap = Bitmap.createBitmap((int) (anchor.getWidth() + 0.5), (int) (anchor.getHeight() + 0.5), Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bitmap);
        chart.draw(canvas);

        drawChartBackground(graphics, anchor);

        AffineTransform orignalTransform = graphics.getTransform();
        graphics.translate(anchor.getX(), anchor.getY());
        drawChartContentBackground(graphics, chart);

        AndroidImage androidImage = new AndroidImage(bitmap);
        graphics.drawImage(androidImage, 0, 0, null);

        graphics.setTransform(orignalTransform);
        BitmapUtils.recycle(bitmap);
    }

    /**
     * Outlines the anchor in black and restores the caller's color afterwards.
     */
    public void drawBoundary(Graphics2D graphics, Rectangle2D anchor) {
        Color color = graphics.getColor();

        graphics.setColor(Color.BLACK);
        graphics.draw(anchor);

        graphics.setColor(color);
    }

    /**
     * True only when the data labels element carries showVal set to true; absent labels or an
     * absent flag give false.
     */
    public boolean drawValues(CTDLbls ctdLbls) {
        if (ctdLbls != null) {
            CTBoolean ctBoolean = ctdLbls.getShowVal();
            if (ctBoolean != null) {
                return ctBoolean.getVal();
            }
        }

        return false;
    }

    /**
     * Returns the first category axis of the plot area, or null when there is none; later category
     * axes are ignored.
     */
    public CTCatAx getCatAx() {
        CTPlotArea cTPlotArea = getPloArea();

        if (cTPlotArea.sizeOfCatAxArray() <= 0) {
            return null;
        }

        CTCatAx ctCatAx = cTPlotArea.getCatAxArray(0);
        return ctCatAx;
    }

    /**
     * Turns each category point into a string via toString, in data order. When isXAxisInverted is
     * true the list is reversed, so for categories A, B, C the result is C, B, A, matching the
     * entry order built by getValues.
     */
    public List<String> getCategory(XSLFChartData.XSLFSeries xslfSeries) {
        List<String> stringList = new ArrayList<>();

        XDDFDataSource<?> categoryDataSource = xslfSeries.getCategoryData();
        int pointCount = categoryDataSource.getPointCount();

        for (int i = 0; i < pointCount; i++) {
            stringList.add(categoryDataSource.getPointAt(i).toString());
        }

        if (isXAxisInverted()) {
            Collections.reverse(stringList);
        }

        return stringList;
    }

    public abstract C getChart();

    public abstract D getChartData();

    /**
     * Returns the application context supplied by ContextUtils.
     */
    public Context getContext() {
        return ContextUtils.getContext();
    }

    /**
     * Series fill or line color from the series' own shape properties; null when the series has
     * none or no color resolves, which lets setDataSetColor fall back to the accent fade.
     */
    public Color getDataSetColor(XSLFChartData.XSLFSeries xslfSeries) {
        XDDFShapeProperties xddfShapeProperties = xslfSeries.getShapeProperties();
        return xddfShapeProperties == null ? null : getColor(xddfShapeProperties.getXmlObject());
    }

    /**
     * First date axis of the plot area, or null when there is none.
     */
    public CTDateAx getDateAx() {
        CTPlotArea ctPlotArea = getPloArea();

        if (ctPlotArea.sizeOfDateAxArray() <= 0) {
            return null;
        }

        CTDateAx ctDateAx = ctPlotArea.getDateAxArray(0);
        return ctDateAx;
    }

    /**
     * Returns the data label position only when the element is present and the position is set,
     * otherwise null.
     */
    public STDLblPos.Enum getDlblsPos(CTDLbls cTDLbls) {
        if (cTDLbls != null && cTDLbls.isSetDLblPos()) {
            CTDLblPos ctDLblPos = cTDLbls.getDLblPos();
            return ctDLblPos.getVal();
        }

        return null;
    }

    /**
     * Color of a gridline element's shape properties; null when the element itself is absent.
     */
    public Color getGridlineColor(CTChartLines ctChartLines) {
        if (ctChartLines == null) {
            return null;
        }

        CTShapeProperties cTShapeProperties = ctChartLines.getSpPr();
        return getColor(cTShapeProperties);
    }

    /**
     * Joins every non-null cached string point of the series title with ", ", so cached points
     * "Q1" and "Sales" give "Q1, Sales". Any missing level, or an empty point list, yields the
     * empty string.
     */
    public String getLabel(XSLFChartData.XSLFSeries xslfSeries) {
        CTSerTx ctSerTx = xslfSeries.getSeriesText();
        if (ctSerTx != null) {
            CTStrRef ctStrRef = ctSerTx.getStrRef();
            if (ctStrRef != null) {
                CTStrData ctStrData = ctStrRef.getStrCache();
                if (ctStrData != null) {
                    List<CTStrVal> ctStrValList = ctStrData.getPtList();
                    if (!CollectionUtils.isNullOrEmpty(ctStrValList)) {
                        StringBuilder stringBuilder = new StringBuilder();

                        for (CTStrVal ctStrVal : ctStrValList) {
                            if (ctStrVal != null) {
                                if (stringBuilder.length() > 0) {
                                    stringBuilder.append(", ");
                                }

                                stringBuilder.append(ctStrVal.getV());
                            }
                        }

                        return stringBuilder.toString();
                    }
                }
            }
        }

        return "";
    }

    /**
     * Resolves a DrawingML fill to a java.awt Paint through a delegate shape bound to this sheet
     * and the current anchor; callers treat a null result as no fill.
     */
    public Paint getPaint(XmlObject xmlObject) {
        XSLFPaintDelegateShape paintDelegateShape = new XSLFPaintDelegateShape(sheet, xmlObject, anchor);
        return paintDelegateShape.getPaint();
    }

    /**
     * Plot area of the chart element; every axis lookup in this class goes through it.
     */
    public CTPlotArea getPloArea() {
        CTChart cTChart = chart.getCTChart();

        return cTChart.getPlotArea();
    }

    /**
     * Resolves accent color 2 through the chart space's color map override once and reuses it on
     * later calls.
     */
    public Color getAccent2Color() {
        if (accent2 == null) {
            CTColorMapping cTColorMapping = chart.getCTChartSpace().getClrMapOvr();

            accent2 = XSLFColorDelegate.getAccentColor(sheet, cTColorMapping, 2);
        }

        return accent2;
    }

    /**
     * Fades accent 2 per series by lowering alpha. count is at least 6, so with 3 series the
     * divisor is 6: index 0 gives alpha 255, index 1 gives 212 (212.5 truncated), index 2 gives
     * 170. For any index below seriesCount the alpha stays positive, since count is never below
     * seriesCount.
     */
    public Color getAccent2Color(int seriesIndex) {
        Color vSeriesColor = getAccent2Color();

        int count = Math.max(seriesCount, DEFAULT_LABEL_COUNT);
        int alpha = (int) ((1.0f - (seriesIndex * (1.0f / count))) * 255f);

        int red = vSeriesColor.getRed();
        int green = vSeriesColor.getGreen();
        int blue = vSeriesColor.getBlue();

        return new Color(red, green, blue, alpha);
    }

    /**
     * First value axis of the plot area, or null when there is none; both the constructor and the
     * Y axis helpers read only this one.
     */
    public CTValAx getValAx() {
        CTPlotArea ctPlotArea = getPloArea();

        if (ctPlotArea.sizeOfValAxArray() <= 0) {
            return null;
        }

        CTValAx ctValAx = ctPlotArea.getValAxArray(0);
        return ctValAx;
    }

    /**
     * A number format on the data labels takes precedence; otherwise the format code of the
     * series' value data decides the formatter type.
     */
    public IValueFormatter getValueFormatter(XSLFChartData.XSLFSeries xslfSeries, CTDLbls ctdLbls) {
        String formatCode = null;

        CTNumFmt ctNumFmt = ctdLbls != null ? ctdLbls.getNumFmt() : null;
        if (ctNumFmt != null) {
            formatCode = ctNumFmt.getFormatCode();
        } else {
            XDDFDataSource valuesData = xslfSeries.getValuesData();
            formatCode = valuesData.getFormatCode();
        }

        FormatType formatType = FormatType.from(formatCode);
        return AxisFormatter.create(formatType);
    }

    /**
     * Text color from the default run properties of the first paragraph of the data labels' text
     * body; null when any level is missing or no color resolves.
     */
    public Color getValueTextColor(CTDLbls ctdLbls) {
        if (ctdLbls != null) {
            CTTextBody ctTextBody = ctdLbls.getTxPr();
            if (ctTextBody != null && ctTextBody.sizeOfPArray() > 0) {
                CTTextParagraphProperties ctTextParagraphProperties = ctTextBody.getPArray(0).getPPr();
                if (ctTextParagraphProperties != null) {
                    CTTextCharacterProperties ctTextCharacterProperties = ctTextParagraphProperties.getDefRPr();
                    if (ctTextCharacterProperties != null) {
                        return getColor(ctTextCharacterProperties);
                    }
                }
            }
        }

        return null;
    }


    /**
     * Same lookup as getValueTextColor but for size: sz in hundredths of a point, divided as an
     * integer (sz 900 gives 9.0) and converted from pixels to dp. Missing properties or sz of zero
     * fall back to AXIS_TEXT_SIZE, also converted.
     */
    public float getValueTextSize(CTDLbls ctdLbls) {
        if (ctdLbls != null) {
            CTTextBody ctTextBody = ctdLbls.getTxPr();
            if (ctTextBody != null && ctTextBody.sizeOfPArray() > 0) {
                CTTextParagraphProperties ctTextParagraphProperties = ctTextBody.getPArray(0).getPPr();
                if (ctTextParagraphProperties != null) {
                    CTTextCharacterProperties ctTextCharacterProperties = ctTextParagraphProperties.getDefRPr();
                    if (ctTextCharacterProperties != null) {
                        int size = ctTextCharacterProperties.getSz();
                        if (size > 0) {
                            float textSize = size / 100;
                            return Utils.convertPixelsToDp(textSize);
                        }
                    }
                }
            }
        }

        return Utils.convertPixelsToDp(AXIS_TEXT_SIZE);
    }

    /**
     * Builds one entry per value point, using the point index as x. When isXAxisInverted is true
     * each entry is inserted at the front with x mirrored: for values v0, v1, v2 the list ends as
     * (0, v2), (1, v1), (2, v0), so x index 0 lines up with the first label of the reversed
     * category list. Each point is cast to Number, so a non-numeric value point fails with a
     * ClassCastException.
     */
    public List<E> getValues(XSLFChartData.XSLFSeries xslfSeries) {
        List<E> eList = new ArrayList<>();

        XDDFDataSource dataSource = xslfSeries.getValuesData();
        int pointCount = dataSource.getPointCount();
        for (int i = 0; i < pointCount; i++) {
            if (isXAxisInverted()) {
                eList.add(0, createEntry(pointCount - i - 1, (Number) dataSource.getPointAt(i)));
            } else {
                eList.add(createEntry(i, (Number) dataSource.getPointAt(i)));
            }
        }

        return eList;
    }

    /**
     * Returns the library's current content rectangle for the chart, in bitmap pixel coordinates.
     */
    public RectF getViewPortContentRect(C chart) {
        ViewPortHandler viewPortHandler = chart.getViewPortHandler();
        RectF rectF = viewPortHandler.getContentRect();

        return rectF;
    }

    /**
     * Chooses the formatter type in priority order: a number format on the category axis, then a
     * date axis (DATE, given the date axis format code when it has one), then the format code of
     * the series' category data. The category strings are passed along so the formatter can label
     * by index.
     */
    public IAxisValueFormatter getXAxisValueFormatter(List<String> stringList, CTCatAx ctCatAx, CTDateAx ctDateAx, XSLFChartData.XSLFSeries xslfSeries) {
        FormatType formatType = null;

        CTNumFmt ctNumFmt = ctCatAx != null ? ctCatAx.getNumFmt() : null;
        if (ctNumFmt != null) {
            formatType = FormatType.from(ctNumFmt.getFormatCode());
        } else if (ctDateAx != null) {
            formatType = FormatType.DATE;

            ctNumFmt = ctDateAx.getNumFmt();
            if (ctNumFmt != null) {
                formatType.setFormat(ctNumFmt.getFormatCode());
            }
        } else {
            XDDFDataSource<?> categoryDataSource = xslfSeries.getCategoryData();
            formatType = FormatType.from(categoryDataSource.getFormatCode());
        }


        return AxisFormatter.create(stringList, formatType);
    }

    /**
     * Major gridlines of the first category axis; null when there is no category axis or it has no
     * major gridlines.
     */
    public CTChartLines getXGridlines() {
        CTCatAx ctCatAx = getCatAx();
        return ctCatAx == null ? null : ctCatAx.getMajorGridlines();
    }

    /**
     * Returns the library axis acting as the primary Y axis: for bar and line charts this is the
     * right axis when yAxisDependency is RIGHT, for radar charts their single Y axis, and null for
     * any other chart type.
     */
    public YAxis getYAxisLeft(C chart) {
        if (chart instanceof BarLineChartBase) {
            BarLineChartBase barLineChart = (BarLineChartBase) chart;
            return yAxisDependency == YAxis.AxisDependency.LEFT ? barLineChart.getAxisLeft() : barLineChart.getAxisRight();
        } else if (chart instanceof RadarChart) {
            RadarChart radarChart = (RadarChart) chart;
            return radarChart.getYAxis();
        }

        return null;
    }

    /**
     * The counterpart of getYAxisLeft for bar and line charts; radar and all other chart types get
     * null, so setYAxisRight skips them.
     */
    public YAxis getYAxisRight(C chart) {
        if (chart instanceof BarLineChartBase) {
            BarLineChartBase barLineChart = (BarLineChartBase) chart;
            return yAxisDependency == YAxis.AxisDependency.LEFT ? barLineChart.getAxisRight() : barLineChart.getAxisLeft();
        }

        return null;
    }

    public IAxisValueFormatter getYAxisValueFormatter(CTValAx ctValAx, XSLFChartData.XSLFSeries xslfSeries) {
        FormatType formatType = null;

        CTNumFmt ctNumFmt = ctValAx != null ? ctValAx.getNumFmt() : null;
        if (ctNumFmt != null) {
            formatType = FormatType.from(ctNumFmt.getFormatCode());
        } else {
            XDDFDataSource valuesData = xslfSeries.getValuesData();
            formatType = FormatType.from(valuesData.getFormatCode());
        }

        return AxisFormatter.create(formatType);
    }

    public CTChartLines getYGridlines() {
        CTValAx ctValAx = getValAx();
        return ctValAx == null ? null : ctValAx.getMajorGridlines();
    }

    public abstract void init();

    /**
     * Tied to the value axis position, not the category axis: whenever the value axis is at R or
     * B, categories and entries are reversed.
     */
    public boolean isXAxisInverted() {
        return yAxisDependency == YAxis.AxisDependency.RIGHT;
    }

    /**
     * True when the X axis was placed at the top, so it depends on setXAxis having already set the
     * position.
     */
    public boolean isYAxisInverted(C chart) {
        XAxis xAxis = chart.getXAxis();
        XAxis.XAxisPosition xAxisPosition = xAxis.getPosition();

        return xAxisPosition == XAxis.XAxisPosition.TOP || xAxisPosition == XAxis.XAxisPosition.TOP_INSIDE;
    }

    /**
     * Pie charts get no axis setup. The X axis is configured before the Y axes because
     * setYAxisLeft reads the X axis position to decide inversion.
     */
    public void setAxis(C chart) {
        if (!(chart instanceof PieChart)) {
            CTChartLines CTXChartLines = getXGridlines();
            CTChartLines CTYChartLines = getYGridlines();

            setXAxis(chart, CTXChartLines, CTYChartLines);

            YAxis axisLeft = getYAxisLeft(chart);
            setYAxisLeft(chart, axisLeft, CTXChartLines, CTYChartLines);

            YAxis axisRight = getYAxisRight(chart);
            setYAxisRight(chart, axisRight, CTXChartLines, CTYChartLines);
        }
    }

    public abstract void setChart(C chart);

    /**
     * Default hook: starts the X range at 0 and enables granularity; subclasses can override it.
     */
    public void setCustomXAXis(C chart, XAxis xAxis) {
        xAxis.setAxisMinimum(0f);
        xAxis.setGranularityEnabled(true);
    }

    /**
     * Pins the lower bound at 0. With a data maximum of 5 or more only granularity is enabled;
     * below 5 the upper bound becomes round(yMax + 0.5), so 3.2 gives 4, 3.0 gives 4 and 0 gives
     * 1.
     */
    public void setCustomYAxisLeft(C chart, YAxis yAxisLeft) {
        yAxisLeft.setAxisMinimum(0f);

        float yMax = chart.getYMax();
        int count = Float.compare(yMax, 5.0f);
        if (count >= 0) {
            yAxisLeft.setGranularityEnabled(true);
        } else {
            yAxisLeft.setAxisMaximum(Math.round(yMax + 0.5f));
        }
    }

    /**
     * Empty hook run after the secondary axis has been hidden; subclasses may override it.
     */
    public void setCustomYAxisRight(C chart, YAxis yAxisRight) {

    }

    /**
     * Prefers the series' own color; without one the series gets the accent-2 shade faded by its
     * index, so several uncolored series stay distinguishable.
     */
    public void setDataSetColor(BaseDataSet<E> baseDataSet, XSLFChartData.XSLFSeries xslfSeries, int seriesIndex) {
        Color color = getDataSetColor(xslfSeries);
        if (color == null) {
            color = getAccent2Color(seriesIndex);
        }

        if (color != null) {
            baseDataSet.setColor(color.getRGB());
        }
    }

    /**
     * Value labels are drawn only when the data labels ask to show values.
     */
    public void setDataSetDrawValues(BaseDataSet<E> baseDataSet, CTDLbls ctdLbls) {
        baseDataSet.setDrawValues(drawValues(ctdLbls));
    }

    public void setDataSetValueFormatter(BaseDataSet<E> baseDataSet, XSLFChartData.XSLFSeries xslfSeries, CTDLbls ctdLbls) {
        IValueFormatter valueFormatter = getValueFormatter(xslfSeries, ctdLbls);
        baseDataSet.setValueFormatter(valueFormatter);
    }

    /**
     * Leaves the data set's existing value text color unchanged when the labels specify none.
     */
    public void setDataSetValueTextColor(BaseDataSet<E> baseDataSet, CTDLbls ctdLbls) {
        Color color = getValueTextColor(ctdLbls);
        if (color != null) {
            baseDataSet.setValueTextColor(color.getRGB());
        }
    }

    public void setDataSetValueTextSize(BaseDataSet<E> baseDataSet, CTDLbls ctdLbls) {
        baseDataSet.setValueTextSize(getValueTextSize(ctdLbls));
    }

    /**
     * Without a legend element the legend is disabled. Form size and text are applied before
     * position, and a legend without a position keeps the library's default placement.
     */
    public void setLegend(Legend legend) {
        CTChart cTChart = chart.getCTChart();
        CTLegend cTLegend = cTChart.getLegend();
        if (cTLegend == null) {
            legend.setEnabled(false);
            return;
        }

        setLegendForm(legend);
        setLegendTextSizeAndTextColor(legend, cTLegend);

        CTLegendPos cTLegendPos = cTLegend.getLegendPos();
        if (cTLegendPos == null) {
            return;
        }

        // Branches on the integer code of the legend position: 1 puts it outside at bottom center,
        // 2 outside at top right stacked vertically, 3 inside at vertical center stacked
        // vertically, 4 inside at right center stacked vertically, 5 outside at top center; any
        // other code keeps the current placement.
        int intValue = cTLegendPos.getVal().intValue();
        if (intValue != 1) {
            if (intValue != 2) {
                if (intValue != 3) {
                    if (intValue != 4) {
                        if (intValue == 5) {
                            legend.setDrawInside(false);
                            legend.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
                            legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
                        }
                    } else {
                        legend.setDrawInside(true);
                        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
                        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.CENTER);
                        legend.setOrientation(Legend.LegendOrientation.VERTICAL);
                    }
                } else {
                    legend.setDrawInside(true);
                    legend.setVerticalAlignment(Legend.LegendVerticalAlignment.CENTER);
                    legend.setOrientation(Legend.LegendOrientation.VERTICAL);
                }
            } else {
                legend.setDrawInside(false);
                legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
                legend.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
                legend.setOrientation(Legend.LegendOrientation.VERTICAL);
            }
        } else {
            legend.setDrawInside(false);
            legend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
            legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        }


    }

    public void setLegendForm(Legend legend) {
        legend.setFormSize(LEGEND_FORM_SIZE);
    }

    /**
     * Same first-paragraph lookup as the axes: sz in hundredths of a point, divided as an integer
     * and converted to dp, with LEGEND_TEXT_SIZE as the fallback when any level is missing or sz
     * is zero; color is set only when one resolves.
     */
    public void setLegendTextSizeAndTextColor(Legend legend, CTLegend cTLegend) {
        float textSize = Utils.convertPixelsToDp(LEGEND_TEXT_SIZE);

        if (cTLegend != null) {
            CTTextBody cTTextBody = cTLegend.getTxPr();
            if (cTTextBody != null && cTTextBody.sizeOfPArray() > 0) {
                CTTextParagraphProperties cTTextParagraphProperties = cTTextBody.getPArray(0).getPPr();
                if (cTTextParagraphProperties != null) {
                    CTTextCharacterProperties cTTextCharacterProperties = cTTextParagraphProperties.getDefRPr();
                    if (cTTextCharacterProperties != null) {
                        int size = cTTextCharacterProperties.getSz();
                        if (size > 0) {
                            float fontSize = size / 100;
                            ChartUtils.setTextSize(legend, Utils.convertPixelsToDp(fontSize));
                        } else {
                            ChartUtils.setTextSize(legend, textSize);
                        }

                        Color color = getColor(cTTextCharacterProperties);
                        if (color != null) {
                            legend.setTextColor(color.getRGB());
                        }

                        return;
                    }
                }
            }
        }

        ChartUtils.setTextSize(legend, textSize);
    }

    /**
     * Categories and the fallback format come from series 0 only. The axis line and the grid lines
     * are both drawn only when the category axis has major gridlines, whose color also colors the
     * axis line. More than 6 categories force one label each, so 10 categories give 10 labels
     * while 4 keep the library default. setCustomXAXis runs last so subclasses can override
     * anything set here.
     */
    public void setXAxis(C chart, CTChartLines CTXChartLines, CTChartLines CTYChartLines) {
        CTCatAx ctCatAx = getCatAx();
        CTDateAx ctDateAx = getDateAx();

        XSLFChartData.XSLFSeries xslfSeries = chartData.getXSLFSeries(0);
        List<String> categories = getCategory(xslfSeries);

        XAxis xAxis = chart.getXAxis();

        boolean enabled = showXAxis(ctCatAx, ctDateAx);
        xAxis.setEnabled(enabled);
        xAxis.setDrawLabels(enabled);
        xAxis.setDrawAxisLine(CTXChartLines != null);
        xAxis.setDrawGridLines(CTXChartLines != null);

        // Position
        XAxis.XAxisPosition xAxisPosition = getXAxisPosition(ctCatAx);
        xAxis.setPosition(xAxisPosition);

        // Axis line color
        Color color = getGridlineColor(CTXChartLines);
        if (color != null) {
            xAxis.setAxisLineColor(color.getRGB());
        }

        // Label count
        int count = categories.size();
        if (count > DEFAULT_LABEL_COUNT) {
            xAxis.setLabelCount(count);
        }

        // Format
        IAxisValueFormatter axisValueFormatter = getXAxisValueFormatter(categories, ctCatAx, ctDateAx, xslfSeries);
        xAxis.setValueFormatter(axisValueFormatter);

        setXAxisTextSizeAndColor(xAxis, ctCatAx, ctDateAx);

        setCustomXAXis(chart, xAxis);
    }

    /**
     * The category axis text body wins over the date axis one; with neither,
     * setAxisTextSizeAndColor falls back to the default size.
     */
    public void setXAxisTextSizeAndColor(XAxis xAxis, CTCatAx ctCatAx, CTDateAx ctDateAx) {
        float textSize = Utils.convertPixelsToDp(AXIS_TEXT_SIZE);

        CTTextBody cTTextBody = null;
        if (ctCatAx != null) {
            cTTextBody = ctCatAx.getTxPr();
        } else if (ctDateAx != null) {
            cTTextBody = ctDateAx.getTxPr();
        }

        setAxisTextSizeAndColor(xAxis, textSize, cTTextBody);
    }

    /**
     * Does nothing for chart types without a primary Y axis. The axis line follows the category
     * axis gridlines while the grid follows the value axis gridlines, and the value axis gridline
     * color colors the axis line. The value formatter falls back to series 0's format code, and
     * setCustomYAxisLeft runs last.
     */
    public void setYAxisLeft(C chart, YAxis yAxisLeft, CTChartLines CTXChartLines, CTChartLines CTYChartLines) {
        if (yAxisLeft == null) {
            return;
        }

        XSLFChartData.XSLFSeries xslfSeries = chartData.getXSLFSeries(0);
        CTValAx ctValAx = getValAx();

        boolean yAxisLeftEnabled = showYAxis(ctValAx);
        yAxisLeft.setEnabled(yAxisLeftEnabled);
        yAxisLeft.setDrawLabels(yAxisLeftEnabled);

        yAxisLeft.setInverted(isYAxisInverted(chart));

        yAxisLeft.setDrawAxisLine(CTXChartLines != null);
        yAxisLeft.setDrawGridLines(CTYChartLines != null);

        // Format
        IAxisValueFormatter axisValueFormatter = getYAxisValueFormatter(ctValAx, xslfSeries);
        yAxisLeft.setValueFormatter(axisValueFormatter);

        // Axis line color
        Color color = getGridlineColor(CTYChartLines);
        if (color != null) {
            yAxisLeft.setAxisLineColor(color.getRGB());
        }

        setYAxisTextSizeAndColor(yAxisLeft);

        setCustomYAxisLeft(chart, yAxisLeft);
    }

    /**
     * Hides the secondary Y axis entirely: no labels, grid or axis line.
     */
    public void setYAxisRight(C chart, YAxis yAxisRight, CTChartLines CTXChartLines, CTChartLines CTYChartLines) {
        if (yAxisRight == null) {
            return;
        }

        yAxisRight.setEnabled(false);
        yAxisRight.setDrawLabels(false);
        yAxisRight.setDrawGridLines(false);
        yAxisRight.setDrawAxisLine(false);

        setCustomYAxisRight(chart, yAxisRight);
    }

    /**
     * Without a value axis only the default size is applied; otherwise the first value axis's text
     * body decides size and color.
     */
    public void setYAxisTextSizeAndColor(YAxis yAxis) {
        float textSize = Utils.convertPixelsToDp(AXIS_TEXT_SIZE);

        CTTextBody cTTextBody = null;

        CTPlotArea ctPlotArea = getPloArea();
        if (ctPlotArea.sizeOfValAxArray() <= 0) {
            ChartUtils.setTextSize(yAxis, textSize);
            return;
        }

        CTValAx ctValAx = ctPlotArea.getValAxArray(0);
        if (ctValAx != null) {
            cTTextBody = ctValAx.getTxPr();
        }

        setAxisTextSizeAndColor(yAxis, textSize, cTTextBody);
    }

    /**
     * For a date axis, or a category axis whose delete flag is false, the axis shows unless tick
     * labels are set to NONE. With neither axis present the X axis is hidden.
     */
    public boolean showXAxis(CTCatAx ctCatAx, CTDateAx dateAx) {
        if (ctCatAx != null) {
            CTBoolean ctBoolean = ctCatAx.getDelete();
            // A category axis without a delete flag is always shown
            if (ctBoolean == null) {
                return true;
            }
            if (ctBoolean.getVal()) {
                return false;
            }

            CTTickLblPos ctTickLblPos = ctCatAx.getTickLblPos();
            return ctTickLblPos == null || ctTickLblPos.getVal() != STTickLblPos.NONE;
        } else if (dateAx != null) {
            CTBoolean ctBoolean = dateAx.getDelete();
            if (ctBoolean != null && ctBoolean.getVal()) {
                return false;
            }

            CTTickLblPos ctTickLblPos = dateAx.getTickLblPos();
            return ctTickLblPos == null || ctTickLblPos.getVal() != STTickLblPos.NONE;
        }

        return false;
    }

    /**
     * Hidden when the value axis is absent, is flagged deleted or has tick labels set to NONE;
     * otherwise shown, including when no tick label position is given.
     */
    public boolean showYAxis(CTValAx ctValAx) {
        if (ctValAx != null) {
            CTBoolean ctBoolean = ctValAx.getDelete();
            if (ctBoolean != null && ctBoolean.getVal()) {
                return false;
            }

            CTTickLblPos ctTickLblPos = ctValAx.getTickLblPos();
            return ctTickLblPos == null || ctTickLblPos.getVal() != STTickLblPos.NONE;
        }

        return false;
    }

    /**
     * Resolves a shape-properties color against this sheet.
     */
    public Color getColor(CTShapeProperties cTShapeProperties) {
        return XSLFColorDelegate.getColor(sheet, cTShapeProperties);
    }

    /**
     * Resolves a text run color against this sheet.
     */
    public Color getColor(CTTextCharacterProperties cTTextCharacterProperties) {
        return XSLFColorDelegate.getColor(sheet, cTTextCharacterProperties);
    }

}
