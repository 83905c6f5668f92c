// Stand-in for MPAndroidChart (com.github.mikephil.charting): lays out and draws the legend (a form
// in the data set's colour and its label per entry) and reports the room it takes.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.ArrayList;
import java.util.List;

public class LegendRenderer {

    private static final class LegendEntry {
        final String label;
        final int color;
        final float formSizeDp;

        LegendEntry(String label, int color, float formSizeDp) {
            this.label = label == null ? "" : label;
            this.color = color;
            this.formSizeDp = formSizeDp;
        }
    }

    protected final ViewPortHandler mViewPortHandler;
    protected final Legend mLegend;
    protected final Paint mLegendLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mLegendFormPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<LegendEntry> mEntries = new ArrayList<>();
    /** Lines of entry indexes (horizontal legends wrap to the chart width). */
    private final List<List<Integer>> mLines = new ArrayList<>();
    private float mNeededWidth;
    private float mNeededHeight;

    public LegendRenderer(ViewPortHandler viewPortHandler, Legend legend) {
        mViewPortHandler = viewPortHandler;
        mLegend = legend;
        mLegendFormPaint.setStyle(Paint.Style.FILL);
    }

    /** One entry per data set; a stacked bar set gives one per stack, a pie set one per slice. */
    public void computeLegend(ChartData<?> data) {
        mEntries.clear();
        if (data != null) {
            for (IDataSet<?> set : data.getDataSets()) {
                if (set instanceof BarDataSet && ((BarDataSet) set).isStacked()) {
                    String[] labels = ((BarDataSet) set).getStackLabels();
                    // The library lists only as many stack entries as there are both colours and
                    // stack slots, then adds one more entry carrying the set's label; this stub
                    // uses the larger of the two counts and adds no such label entry.
                    int n = Math.max(set.getColors().size(), ((BarDataSet) set).getStackSize());
                    for (int i = 0; i < n; i++) {
                        mEntries.add(new LegendEntry(i < labels.length ? labels[i] : null, set.getColor(i), set.getFormSize()));
                    }
                } else if (set instanceof PieDataSet) {
                    // The library also adds an entry for the pie set's own label after the slice
                    // entries; this stub does not.
                    for (int i = 0; i < set.getEntryCount(); i++) {
                        mEntries.add(new LegendEntry(((PieDataSet) set).getEntryForIndex(i).getLabel(), set.getColor(i),
                                set.getFormSize()));
                    }
                } else {
                    // A set with several colours gives the library one entry per colour, with the
                    // set's label on the last; this stub always makes one entry in the first
                    // colour, and never adds the legend's custom or extra entries.
                    mEntries.add(new LegendEntry(set.getLabel(), set.getColor(), set.getFormSize()));
                }
            }
        }
        layout();
    }

    private Paint labelPaint() {
        mLegendLabelPaint.setTextSize(mLegend.getTextSize());
        mLegendLabelPaint.setColor(mLegend.getTextColor());
        if (mLegend.getTypeface() != null) {
            mLegendLabelPaint.setTypeface(mLegend.getTypeface());
        }
        return mLegendLabelPaint;
    }

    private float formSize(LegendEntry e) {
        if (mLegend.getForm() == Legend.LegendForm.NONE) {
            return 0f;
        }
        return Utils.convertDpToPixel(Float.isNaN(e.formSizeDp) ? mLegend.getFormSize() : e.formSizeDp);
    }

    private float entryWidth(LegendEntry e, Paint paint) {
        float form = formSize(e);
        float width = form;
        if (!e.label.isEmpty()) {
            width += (form > 0 ? Utils.convertDpToPixel(mLegend.getFormToTextSpace()) : 0f) + paint.measureText(e.label);
        }
        return width;
    }

    private void layout() {
        mLines.clear();
        mNeededWidth = 0f;
        mNeededHeight = 0f;
        if (mEntries.isEmpty()) {
            return;
        }
        Paint paint = labelPaint();
        float lineHeight = Math.max(Utils.lineHeight(paint), Utils.convertDpToPixel(mLegend.getFormSize()));
        float space = Utils.convertDpToPixel(mLegend.getXEntrySpace());
        if (mLegend.getOrientation() == Legend.LegendOrientation.VERTICAL) {
            for (int i = 0; i < mEntries.size(); i++) {
                List<Integer> line = new ArrayList<>();
                line.add(i);
                mLines.add(line);
                mNeededWidth = Math.max(mNeededWidth, entryWidth(mEntries.get(i), paint));
            }
        } else {
            // The library caps a horizontal legend's width at the legend's max size percent of the
            // content width, not at the chart width less the x offsets.
            float maxWidth = mViewPortHandler.getChartWidth() - mLegend.getXOffset() * 2f;
            List<Integer> line = new ArrayList<>();
            float width = 0f;
            for (int i = 0; i < mEntries.size(); i++) {
                float w = entryWidth(mEntries.get(i), paint);
                float add = line.isEmpty() ? w : space + w;
                if (!line.isEmpty() && maxWidth > 0 && width + add > maxWidth) {
                    mLines.add(line);
                    mNeededWidth = Math.max(mNeededWidth, width);
                    line = new ArrayList<>();
                    width = w;
                } else {
                    width += add;
                }
                line.add(i);
            }
            mLines.add(line);
            mNeededWidth = Math.max(mNeededWidth, width);
        }
        mNeededHeight = mLines.size() * lineHeight;
    }

    public float getNeededWidth() {
        return mNeededWidth;
    }

    public float getNeededHeight() {
        return mNeededHeight;
    }

    private float lineWidth(List<Integer> line, Paint paint) {
        float width = 0f;
        float space = Utils.convertDpToPixel(mLegend.getXEntrySpace());
        for (int k = 0; k < line.size(); k++) {
            width += (k == 0 ? 0f : space) + entryWidth(mEntries.get(line.get(k)), paint);
        }
        return width;
    }

    public void renderLegend(Canvas c) {
        if (!mLegend.isEnabled() || mEntries.isEmpty()) {
            return;
        }
        Paint paint = labelPaint();
        float lineHeight = Math.max(Utils.lineHeight(paint), Utils.convertDpToPixel(mLegend.getFormSize()));
        float descent = paint.getFontMetrics().descent;
        RectF area = mLegend.isDrawInsideEnabled() ? mViewPortHandler.getContentRect()
                : new RectF(0f, 0f, mViewPortHandler.getChartWidth(), mViewPortHandler.getChartHeight());
        float top;
        switch (mLegend.getVerticalAlignment()) {
            case TOP:
                top = area.top + mLegend.getYOffset();
                break;
            case CENTER:
                top = area.centerY() - mNeededHeight / 2f;
                break;
            default:
                top = area.bottom - mLegend.getYOffset() - mNeededHeight;
                break;
        }
        float space = Utils.convertDpToPixel(mLegend.getXEntrySpace());
        float formToText = Utils.convertDpToPixel(mLegend.getFormToTextSpace());
        for (int l = 0; l < mLines.size(); l++) {
            List<Integer> line = mLines.get(l);
            float width = mLegend.getOrientation() == Legend.LegendOrientation.VERTICAL ? mNeededWidth : lineWidth(line, paint);
            float x;
            switch (mLegend.getHorizontalAlignment()) {
                case CENTER:
                    x = area.centerX() - width / 2f;
                    break;
                case RIGHT:
                    x = area.right - mLegend.getXOffset() - width;
                    break;
                default:
                    x = area.left + mLegend.getXOffset();
                    break;
            }
            float centerY = top + l * lineHeight + lineHeight / 2f;
            for (int index : line) {
                LegendEntry e = mEntries.get(index);
                float form = formSize(e);
                drawForm(c, x, centerY, form, e.color);
                x += form;
                if (!e.label.isEmpty()) {
                    x += form > 0 ? formToText : 0f;
                    paint.setTextAlign(Paint.Align.LEFT);
                    c.drawText(e.label, x, centerY + Utils.lineHeight(paint) / 2f - descent, paint);
                    x += paint.measureText(e.label);
                }
                x += space;
            }
        }
    }

    private void drawForm(Canvas c, float x, float centerY, float size, int color) {
        if (size <= 0) {
            return;
        }
        mLegendFormPaint.setColor(color);
        switch (mLegend.getForm()) {
            case EMPTY:
            case NONE:
                break;
            case CIRCLE:
                mLegendFormPaint.setStyle(Paint.Style.FILL);
                c.drawCircle(x + size / 2f, centerY, size / 2f, mLegendFormPaint);
                break;
            case LINE:
                mLegendFormPaint.setStyle(Paint.Style.STROKE);
                mLegendFormPaint.setStrokeWidth(Utils.convertDpToPixel(mLegend.getFormLineWidth()));
                c.drawLine(x, centerY, x + size, centerY, mLegendFormPaint);
                break;
            default:
                mLegendFormPaint.setStyle(Paint.Style.FILL);
                c.drawRect(x, centerY - size / 2f, x + size, centerY + size / 2f, mLegendFormPaint);
                break;
        }
    }
}
