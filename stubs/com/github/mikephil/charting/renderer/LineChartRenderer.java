// Stand-in for MPAndroidChart (com.github.mikephil.charting): draws line data sets: the line
// through the entries (straight, stepped or curved), the fill below it, the circles at the points,
// the value texts and the highlight lines.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class LineChartRenderer extends BarLineScatterCandleBubbleRenderer {

    /** How far curve control points reach towards the neighbours (cubic mode). */
    private static final float CUBIC_INTENSITY = 0.2f;

    private final Paint mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LineChartRenderer(BarLineChartBase<?> chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(chart, animator, viewPortHandler);
        mCirclePaint.setStyle(Paint.Style.FILL);
    }

    protected LineData getLineData() {
        ChartData<?> data = mChart.getData();
        if (data instanceof CombinedData) {
            return ((CombinedData) data).getLineData();
        }
        return (LineData) data;
    }

    @Override
    public void drawData(Canvas c) {
        LineData data = getLineData();
        if (data == null) {
            return;
        }
        for (ILineDataSet set : data.getDataSets()) {
            if (set.isVisible() && set.getEntryCount() > 0) {
                drawDataSet(c, set);
            }
        }
    }

    /** Pixel pairs of the first count entries. */
    protected float[] pixels(ILineDataSet set, int count) {
        Transformer trans = mChart.getTransformer(set.getAxisDependency());
        float phaseY = mAnimator.getPhaseY();
        float[] pts = new float[count * 2];
        for (int i = 0; i < count; i++) {
            Entry e = set.getEntryForIndex(i);
            pts[i * 2] = e.getX();
            pts[i * 2 + 1] = e.getY() * phaseY;
        }
        trans.pointValuesToPixel(pts);
        return pts;
    }

    protected void drawDataSet(Canvas c, ILineDataSet set) {
        // The library draws the entries inside the visible x range, applying the x phase to that
        // range; this stub takes the set's first entries by the x phase, whatever part of the
        // chart is shown.
        int count = visibleCount(set);
        float[] pts = pixels(set, count);
        Path path = linePath(set.getMode(), pts);
        if (set.isDrawFilledEnabled()) {
            drawFill(c, set, path, pts);
        }
        if (count >= 2 && set.getLineWidth() > 0f) {
            mRenderPaint.setStyle(Paint.Style.STROKE);
            mRenderPaint.setColor(set.getColor());
            mRenderPaint.setStrokeWidth(set.getLineWidth());
            mRenderPaint.setPathEffect(set.getDashPathEffect());
            c.drawPath(path, mRenderPaint);
            mRenderPaint.setPathEffect(null);
        }
        if (set.isDrawCirclesEnabled()) {
            drawCircles(c, set, pts);
        }
    }

    /** The path through the pixel points in the data set's mode. */
    protected Path linePath(LineDataSet.Mode mode, float[] pts) {
        Path path = new Path();
        int n = pts.length / 2;
        if (n == 0) {
            return path;
        }
        path.moveTo(pts[0], pts[1]);
        for (int i = 1; i < n; i++) {
            float px = pts[(i - 1) * 2];
            float py = pts[(i - 1) * 2 + 1];
            float x = pts[i * 2];
            float y = pts[i * 2 + 1];
            switch (mode) {
                case STEPPED:
                    path.lineTo(x, py);
                    path.lineTo(x, y);
                    break;
                case HORIZONTAL_BEZIER: {
                    float mid = px + (x - px) / 2f;
                    path.cubicTo(mid, py, mid, y, x, y);
                    break;
                }
                case CUBIC_BEZIER: {
                    int before = Math.max(i - 2, 0);
                    int after = Math.min(i + 1, n - 1);
                    float c1x = px + (x - pts[before * 2]) * CUBIC_INTENSITY;
                    float c1y = py + (y - pts[before * 2 + 1]) * CUBIC_INTENSITY;
                    float c2x = x - (pts[after * 2] - px) * CUBIC_INTENSITY;
                    float c2y = y - (pts[after * 2 + 1] - py) * CUBIC_INTENSITY;
                    path.cubicTo(c1x, c1y, c2x, c2y, x, y);
                    break;
                }
                default:
                    path.lineTo(x, y);
                    break;
            }
        }
        return path;
    }

    /** Fills between the line and zero (kept within the axis range) with the drawable or colour. */
    protected void drawFill(Canvas c, ILineDataSet set, Path line, float[] pts) {
        int n = pts.length / 2;
        if (n == 0) {
            return;
        }
        YAxis axis = mChart.getAxis(set.getAxisDependency());
        // Unlike the library, which asks the data set's fill formatter where the fill line lies,
        // this stub ignores that formatter and always fills to zero clamped into the axis range.
        float fillValue = Math.max(axis.getAxisMinimum(), Math.min(0f, axis.getAxisMaximum()));
        MPPointF base = mChart.getTransformer(set.getAxisDependency()).getPixelForValues(0f, fillValue);
        Path fill = new Path(line);
        fill.lineTo(pts[(n - 1) * 2], base.y);
        fill.lineTo(pts[0], base.y);
        fill.close();
        Drawable drawable = set.getFillDrawable();
        if (drawable != null) {
            RectF content = mViewPortHandler.getContentRect();
            int save = c.save();
            c.clipPath(fill);
            drawable.setBounds((int) content.left, (int) content.top, (int) content.right, (int) content.bottom);
            drawable.draw(c);
            c.restoreToCount(save);
        } else {
            mRenderPaint.setStyle(Paint.Style.FILL);
            mRenderPaint.setColor(set.getFillColor());
            mRenderPaint.setAlpha(set.getFillAlpha());
            c.drawPath(fill, mRenderPaint);
            mRenderPaint.setAlpha(255);
        }
    }

    protected void drawCircles(Canvas c, ILineDataSet set, float[] pts) {
        float radius = set.getCircleRadius();
        float holeRadius = set.getCircleHoleRadius();
        boolean hole = set.isDrawCircleHoleEnabled() && holeRadius < radius && holeRadius > 0f;
        for (int i = 0; i + 1 < pts.length; i += 2) {
            // The library picks each circle's colour by its entry index from the set's circle
            // colours; this stub uses one circle colour for every point.
            mCirclePaint.setColor(set.getCircleColor());
            c.drawCircle(pts[i], pts[i + 1], radius, mCirclePaint);
            if (hole) {
                mCirclePaint.setColor(set.getCircleHoleColor());
                c.drawCircle(pts[i], pts[i + 1], holeRadius, mCirclePaint);
            }
        }
    }

    @Override
    public void drawValues(Canvas c) {
        LineData data = getLineData();
        if (data == null) {
            return;
        }
        for (int s = 0; s < data.getDataSetCount(); s++) {
            ILineDataSet set = data.getDataSetByIndex(s);
            // The library skips all value texts when the data has too many entries for the chart's
            // max visible count at the current zoom; this stub has no such check.
            if (!set.isVisible() || !set.isDrawValuesEnabled() || set.getEntryCount() == 0) {
                continue;
            }
            int count = visibleCount(set);
            float[] pts = pixels(set, count);
            float lift = (set.isDrawCirclesEnabled() ? set.getCircleRadius() : 0f) + set.getValueTextSize() * 0.5f;
            for (int i = 0; i < count; i++) {
                float x = pts[i * 2];
                float y = pts[i * 2 + 1];
                if (!mViewPortHandler.isInBounds(x, y)) {
                    continue;
                }
                Entry e = set.getEntryForIndex(i);
                String text = set.getValueFormatter().getFormattedValue(e.getY(), e, s, mViewPortHandler);
                drawValue(c, text, x, y - lift, set.getValueTextColor(), set.getValueTextSize());
            }
        }
    }

    /** Places each highlight on its entry and draws the highlight lines through it. */
    @Override
    public void drawHighlighted(Canvas c, Highlight[] indices) {
        LineData data = getLineData();
        for (Highlight h : indices) {
            IDataSet<?> set = dataSetFor(mChart, data, h);
            if (set == null || !set.isHighlightEnabled()) {
                continue;
            }
            Entry e = entryFor(set, h);
            if (e == null) {
                continue;
            }
            MPPointF p = mChart.getTransformer(set.getAxisDependency()).getPixelForValues(e.getX(), e.getY() * mAnimator.getPhaseY());
            h.setDraw(p.x, p.y);
            drawHighlightLines(c, p.x, p.y, set);
        }
    }
}
