// Stand-in for MPAndroidChart (com.github.mikephil.charting): the chart view. It holds the data,
// works out the content rectangle from its offsets, lets its renderer draw the data, and highlights
// the entry under a touch, drawing the marker there.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.RadarDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.renderer.DataRenderer;
import com.github.mikephil.charting.renderer.LegendRenderer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

public abstract class Chart<T extends ChartData<? extends IDataSet<? extends Entry>>> extends ViewGroup {

    protected T mData;
    protected ViewPortHandler mViewPortHandler;
    protected ChartAnimator mAnimator;
    protected DataRenderer mRenderer;
    protected XAxis mXAxis;
    protected Description mDescription;
    protected Legend mLegend;
    protected LegendRenderer mLegendRenderer;
    protected MarkerView mMarker;
    protected boolean mDrawMarkers = true;
    protected Highlight[] mIndicesToHighlight;
    protected boolean mTouchEnabled = true;
    protected String mNoDataText = "No chart data available.";
    protected Paint mInfoPaint;
    protected Paint mDescPaint;
    /** Extra room on each side, in dp. */
    private float mExtraTopOffset;
    private float mExtraRightOffset;
    private float mExtraBottomOffset;
    private float mExtraLeftOffset;
    /** Farthest a touch may be from an entry to highlight it, in pixels. */
    protected float mMaxHighlightDistance;

    public Chart(Context context) {
        super(context);
        init();
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public Chart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    protected void init() {
        setWillNotDraw(false);
        mViewPortHandler = new ViewPortHandler();
        mAnimator = new ChartAnimator();
        mXAxis = new XAxis();
        mDescription = new Description();
        mLegend = new Legend();
        mLegendRenderer = new LegendRenderer(mViewPortHandler, mLegend);
        mMaxHighlightDistance = Utils.convertDpToPixel(500f);
        mInfoPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mInfoPaint.setColor(Color.rgb(247, 189, 51));
        mInfoPaint.setTextAlign(Paint.Align.CENTER);
        mInfoPaint.setTextSize(Utils.convertDpToPixel(12f));
        mDescPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    /** Sets the data and recomputes ranges and offsets; null shows the no-data text. */
    public void setData(T data) {
        mData = data;
        mIndicesToHighlight = null;
        if (data != null) {
            notifyDataSetChanged();
        }
        invalidate();
    }

    public T getData() {
        return mData;
    }

    /** Recomputes the value ranges, axes, legend and content rectangle from the data. */
    public void notifyDataSetChanged() {
        prepare();
    }

    protected void prepare() {
        if (mData == null) {
            return;
        }
        calcMinMax();
        computeAxes();
        mLegendRenderer.computeLegend(mData);
        calculateOffsets();
    }

    protected abstract void calcMinMax();

    /** Works out axis labels (their size is needed for the offsets). */
    protected void computeAxes() {
    }

    protected abstract void calculateOffsets();

    /** Room the legend takes on each side when drawn outside: {left, top, right, bottom}. */
    protected float[] legendOffsets() {
        float[] off = new float[4];
        if (mLegend == null || !mLegend.isEnabled() || mLegend.isDrawInsideEnabled()) {
            return off;
        }
        float w = mLegendRenderer.getNeededWidth() + mLegend.getXOffset();
        float h = mLegendRenderer.getNeededHeight() + mLegend.getYOffset();
        if (mLegendRenderer.getNeededHeight() == 0f) {
            return off;
        }
        if (mLegend.getOrientation() == Legend.LegendOrientation.VERTICAL
                && mLegend.getHorizontalAlignment() != Legend.LegendHorizontalAlignment.CENTER) {
            if (mLegend.getHorizontalAlignment() == Legend.LegendHorizontalAlignment.LEFT) {
                off[0] = w;
            } else {
                off[2] = w;
            }
        } else if (mLegend.getVerticalAlignment() == Legend.LegendVerticalAlignment.TOP) {
            off[1] = h;
        } else if (mLegend.getVerticalAlignment() == Legend.LegendVerticalAlignment.BOTTOM) {
            off[3] = h;
        }
        return off;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) Utils.convertDpToPixel(50f);
        setMeasuredDimension(Math.max(getSuggestedMinimumWidth(), resolveSize(size, widthMeasureSpec)),
                Math.max(getSuggestedMinimumHeight(), resolveSize(size, heightMeasureSpec)));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).layout(l, t, r, b);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (w > 0 && h > 0) {
            mViewPortHandler.setChartDimens(w, h);
            prepare();
        }
        super.onSizeChanged(w, h, oldw, oldh);
    }

    /** Without data, draws the no-data text in the middle. */
    @Override
    protected void onDraw(Canvas canvas) {
        if (mData == null) {
            if (mNoDataText != null && !mNoDataText.isEmpty()) {
                canvas.drawText(mNoDataText, getWidth() / 2f, getHeight() / 2f, mInfoPaint);
            }
        }
    }

    protected void drawDescription(Canvas c) {
        if (mDescription == null || !mDescription.isEnabled()) {
            return;
        }
        String text = mDescription.getText();
        if (text == null || text.isEmpty()) {
            return;
        }
        mDescPaint.setTextSize(mDescription.getTextSize());
        mDescPaint.setColor(mDescription.getTextColor());
        mDescPaint.setTextAlign(mDescription.getTextAlign());
        float x = mViewPortHandler.getChartWidth() - mViewPortHandler.offsetRight() - mDescription.getXOffset();
        float y = mViewPortHandler.getChartHeight() - mViewPortHandler.offsetBottom() - mDescription.getYOffset();
        c.drawText(text, x, y, mDescPaint);
    }

    /** Draws the marker at each highlight the renderer placed, with the highlighted entry. */
    protected void drawMarkers(Canvas canvas) {
        if (mMarker == null || !mDrawMarkers || !valuesToHighlight()) {
            return;
        }
        for (Highlight h : mIndicesToHighlight) {
            IDataSet<? extends Entry> set = mData.getDataSetByIndex(h.getDataSetIndex());
            if (set == null) {
                continue;
            }
            Entry e = entryForHighlight(set, h);
            if (e == null) {
                continue;
            }
            float x = h.getDrawX();
            float y = h.getDrawY();
            if (!mViewPortHandler.isInBounds(x, y)) {
                continue;
            }
            mMarker.refreshContent(e, h);
            mMarker.draw(canvas, x, y);
        }
    }

    /**
     * The entry a highlight names: same x and y, else the first with the same x. Pie and radar
     * entries are named by their index.
     */
    public static Entry entryForHighlight(IDataSet<? extends Entry> set, Highlight h) {
        if (set instanceof PieDataSet || set instanceof RadarDataSet) {
            int index = (int) h.getX();
            return index >= 0 && index < set.getEntryCount() ? set.getEntryForIndex(index) : null;
        }
        Entry sameX = null;
        for (int i = 0; i < set.getEntryCount(); i++) {
            Entry e = set.getEntryForIndex(i);
            if (e.getX() == h.getX()) {
                if (e.getY() == h.getY()) {
                    return e;
                }
                if (sameX == null) {
                    sameX = e;
                }
            }
        }
        return sameX;
    }

    public boolean valuesToHighlight() {
        return mIndicesToHighlight != null && mIndicesToHighlight.length > 0 && mIndicesToHighlight[0] != null;
    }

    public Highlight[] getHighlighted() {
        return mIndicesToHighlight;
    }

    /** Highlights the given entry (null clears the highlight) and redraws. */
    public void highlightValue(Highlight high) {
        // The highlight is stored without checking that the data has an entry for it, unlike
        // MPAndroidChart, which clears the highlight when no such entry exists.
        mIndicesToHighlight = high == null ? null : new Highlight[]{high};
        invalidate();
    }

    /** The entry closest to the touch point, or null. */
    public abstract Highlight getHighlightByTouchPoint(float x, float y);

    /** A touch highlights the entry under the finger while it moves. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mTouchEnabled || mData == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                prepare();
                highlightValue(getHighlightByTouchPoint(event.getX(), event.getY()));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                return true;
            default:
                return true;
        }
    }

    /**
     * Without data this stub gives 0 here and in getYMin, unlike MPAndroidChart, which reads the
     * data unguarded and throws a NullPointerException.
     */
    public float getYMax() {
        return mData == null ? 0f : mData.getYMax();
    }

    public float getYMin() {
        return mData == null ? 0f : mData.getYMin();
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public Description getDescription() {
        return mDescription;
    }

    public ViewPortHandler getViewPortHandler() {
        return mViewPortHandler;
    }

    public ChartAnimator getAnimator() {
        return mAnimator;
    }

    public DataRenderer getRenderer() {
        return mRenderer;
    }

    public void setRenderer(DataRenderer renderer) {
        if (renderer != null) {
            mRenderer = renderer;
        }
    }

    public MarkerView getMarker() {
        return mMarker;
    }

    public void setMarker(MarkerView marker) {
        mMarker = marker;
        if (marker != null) {
            marker.setChartView(this);
        }
    }

    public void setDrawMarkers(boolean enabled) {
        mDrawMarkers = enabled;
    }

    public boolean isDrawMarkersEnabled() {
        return mDrawMarkers;
    }

    public void setNoDataText(String text) {
        mNoDataText = text;
    }

    public void setTouchEnabled(boolean enabled) {
        mTouchEnabled = enabled;
    }

    public float getExtraTopOffset() {
        return mExtraTopOffset;
    }

    public void setExtraTopOffset(float offset) {
        mExtraTopOffset = offset;
    }

    public float getExtraRightOffset() {
        return mExtraRightOffset;
    }

    public void setExtraRightOffset(float offset) {
        mExtraRightOffset = offset;
    }

    public float getExtraBottomOffset() {
        return mExtraBottomOffset;
    }

    public void setExtraBottomOffset(float offset) {
        mExtraBottomOffset = offset;
    }

    public float getExtraLeftOffset() {
        return mExtraLeftOffset;
    }

    public void setExtraLeftOffset(float offset) {
        mExtraLeftOffset = offset;
    }

    public void setExtraOffsets(float left, float top, float right, float bottom) {
        setExtraLeftOffset(left);
        setExtraTopOffset(top);
        setExtraRightOffset(right);
        setExtraBottomOffset(bottom);
    }

    /** Extra offsets in pixels: {left, top, right, bottom}. */
    protected float[] extraOffsetsPx() {
        return new float[]{Utils.convertDpToPixel(mExtraLeftOffset), Utils.convertDpToPixel(mExtraTopOffset),
                Utils.convertDpToPixel(mExtraRightOffset), Utils.convertDpToPixel(mExtraBottomOffset)};
    }
}
