// Stand-in for MPAndroidChart (com.github.mikephil.charting): draws a pie: a wedge per entry by its
// share, clockwise from the top, gaps of the slice space between wedges, the highlighted wedge
// moved out by the selection shift, the hole, entry labels and value texts.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class PieChartRenderer extends DataRenderer {

    protected final PieChart mChart;
    private final Paint mHolePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mEntryLabelsPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mCenterTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PieChartRenderer(PieChart chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        mChart = chart;
        mHolePaint.setColor(Color.WHITE);
        mHolePaint.setStyle(Paint.Style.FILL);
        mEntryLabelsPaint.setColor(Color.WHITE);
        mEntryLabelsPaint.setTextAlign(Paint.Align.CENTER);
        mEntryLabelsPaint.setTextSize(Utils.convertDpToPixel(13f));
        mCenterTextPaint.setColor(Color.BLACK);
        mCenterTextPaint.setTextAlign(Paint.Align.CENTER);
        mCenterTextPaint.setTextSize(Utils.convertDpToPixel(12f));
    }

    private boolean isHighlighted(int index) {
        Highlight[] highlighted = mChart.getHighlighted();
        if (!mChart.valuesToHighlight()) {
            return false;
        }
        for (Highlight h : highlighted) {
            if ((int) h.getX() == index) {
                return true;
            }
        }
        return false;
    }

    /** Point at radius r along the middle of a wedge. */
    private MPPointF along(MPPointF center, float r, float angleDeg) {
        double a = Math.toRadians(angleDeg);
        return new MPPointF(center.x + (float) (r * Math.cos(a)), center.y + (float) (r * Math.sin(a)));
    }

    @Override
    public void drawData(Canvas c) {
        PieData data = mChart.getData();
        PieDataSet set = data == null ? null : data.getDataSet();
        if (set == null || !set.isVisible()) {
            return;
        }
        MPPointF center = mChart.getCenterOffsets();
        float radius = mChart.getRadius();
        float[] angles = mChart.getDrawAngles();
        float angle = mChart.getRotationAngle();
        float phaseY = mAnimator.getPhaseY();
        float spaceAngle = radius == 0f ? 0f : (float) Math.toDegrees(set.getSliceSpace() / radius);
        for (int i = 0; i < angles.length; i++) {
            float sweep = angles[i] * phaseY;
            if (sweep > 0f) {
                float shift = isHighlighted(i) ? set.getSelectionShift() : 0f;
                MPPointF c0 = along(center, shift, angle + sweep / 2f);
                RectF oval = new RectF(c0.x - radius, c0.y - radius, c0.x + radius, c0.y + radius);
                float gap = angles.length > 1 ? Math.min(spaceAngle, sweep) : 0f;
                mRenderPaint.setStyle(Paint.Style.FILL);
                mRenderPaint.setColor(set.getColor(i));
                c.drawArc(oval, angle + gap / 2f, sweep - gap, true, mRenderPaint);
            }
            angle += sweep;
        }
        // The library draws the hole and the centre text in drawExtras, which this stub leaves
        // empty; here the hole is painted over the wedges in drawData and the centre text is drawn
        // in drawValues.
        if (mChart.isDrawHoleEnabled()) {
            float transparent = radius * mChart.getTransparentCircleRadius() / 100f;
            float hole = radius * mChart.getHoleRadius() / 100f;
            if (transparent > hole) {
                mHolePaint.setAlpha(100);
                c.drawCircle(center.x, center.y, transparent, mHolePaint);
                mHolePaint.setAlpha(255);
            }
            c.drawCircle(center.x, center.y, hole, mHolePaint);
        }
    }

    @Override
    public void drawValues(Canvas c) {
        PieData data = mChart.getData();
        PieDataSet set = data == null ? null : data.getDataSet();
        if (set == null || !set.isVisible()) {
            return;
        }
        MPPointF center = mChart.getCenterOffsets();
        float radius = mChart.getRadius();
        float[] angles = mChart.getDrawAngles();
        float angle = mChart.getRotationAngle();
        float hole = mChart.isDrawHoleEnabled() ? radius * mChart.getHoleRadius() / 100f : 0f;
        float textRadius = hole + (radius - hole) / 2f;
        for (int i = 0; i < angles.length; i++) {
            PieEntry e = set.getEntryForIndex(i);
            float mid = angle + angles[i] / 2f;
            MPPointF p = along(center, textRadius, mid);
            boolean label = mChart.isDrawEntryLabelsEnabled() && e.getLabel() != null && !e.getLabel().isEmpty();
            if (set.isDrawValuesEnabled()) {
                // The library passes the entry's percentage of the total when percent values are
                // enabled; this stub always formats the raw value.
                String text = set.getValueFormatter().getFormattedValue(e.getValue(), e, 0, mViewPortHandler);
                drawValue(c, text, p.x, p.y + (label ? 0f : set.getValueTextSize() / 3f), set.getValueTextColor(),
                        set.getValueTextSize());
            }
            if (label) {
                c.drawText(e.getLabel(), p.x, p.y + mEntryLabelsPaint.getTextSize(), mEntryLabelsPaint);
            }
            angle += angles[i];
        }
        CharSequence centerText = mChart.getCenterText();
        if (mChart.isDrawHoleEnabled() && mChart.isDrawCenterTextEnabled() && centerText.length() > 0) {
            c.drawText(centerText.toString(), center.x, center.y + mCenterTextPaint.getTextSize() / 3f, mCenterTextPaint);
        }
    }

    /** The wedge itself is drawn moved out by drawData; the marker goes to the wedge's middle. */
    @Override
    public void drawHighlighted(Canvas c, Highlight[] indices) {
        float[] angles = mChart.getDrawAngles();
        MPPointF center = mChart.getCenterOffsets();
        float radius = mChart.getRadius();
        for (Highlight h : indices) {
            int index = (int) h.getX();
            if (index < 0 || index >= angles.length) {
                continue;
            }
            float angle = mChart.getRotationAngle();
            for (int i = 0; i < index; i++) {
                angle += angles[i];
            }
            MPPointF p = along(center, radius * 0.75f, angle + angles[index] / 2f);
            h.setDraw(p.x, p.y);
        }
    }
}
