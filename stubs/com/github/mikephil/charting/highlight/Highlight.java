// Stand-in for MPAndroidChart (com.github.mikephil.charting): a highlighted entry (its values and
// data set) and the pixel where the renderer drew it.
package com.github.mikephil.charting.highlight;

public class Highlight {

    private final float mX;
    private final float mY;
    private final int mDataSetIndex;
    private float mXPx;
    private float mYPx;
    private float mDrawX;
    private float mDrawY;

    public Highlight(float x, float y, int dataSetIndex) {
        mX = x;
        mY = y;
        mDataSetIndex = dataSetIndex;
    }

    public Highlight(float x, float y, float xPx, float yPx, int dataSetIndex) {
        this(x, y, dataSetIndex);
        mXPx = xPx;
        mYPx = yPx;
    }

    public float getX() {
        return mX;
    }

    public float getY() {
        return mY;
    }

    /** Pixel x of the highlighted entry. */
    public float getXPx() {
        return mXPx;
    }

    /** Pixel y of the highlighted entry. */
    public float getYPx() {
        return mYPx;
    }

    public int getDataSetIndex() {
        return mDataSetIndex;
    }

    /** Where the renderer drew the highlight; the marker is placed there. */
    public void setDraw(float x, float y) {
        mDrawX = x;
        mDrawY = y;
        mXPx = x;
        mYPx = y;
    }

    public float getDrawX() {
        return mDrawX;
    }

    public float getDrawY() {
        return mDrawY;
    }

    @Override
    public String toString() {
        return "Highlight, x: " + mX + ", y: " + mY + ", dataSetIndex: " + mDataSetIndex;
    }
}
