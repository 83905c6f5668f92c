/*
 * Holds a page index, a character range, text with leftText and rightText, and rectangles built
 * from flat quad-point floats. The seven-argument constructor turns the floats into RectF four at
 * a time. addToSelectionList wraps that constructor so that failures are printed instead of
 * thrown.
 */
package com.vallezo.android.sdk.neopdf;

import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

public class PdfTextSelection {
    public int pageIndex;

    /**
     * Initialized here, so every constructor leaves a non-null empty list ready to add to.
     */
    public List<RectF> rectangles = new ArrayList<>();

    public int startIndex;
    public int endIndex;

    public String text;
    public String leftText;
    public String rightText;

    public PdfTextSelection() {
    }

    public PdfTextSelection(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public PdfTextSelection(int pageIndex, int startIndex, int endIndex,
                            float[] quadPoints, String text, String leftText, String rightText) {
        this.pageIndex = pageIndex;
        this.startIndex = startIndex;
        this.endIndex = endIndex;

        // Each group of four floats becomes one RectF, read as left, top, right, bottom, and
        // leftover floats are ignored. Example: 9 floats give two rectangles, from indices 0-3 and
        // 4-7, and index 8 is dropped.
        if (quadPoints != null) {
            for (int i = 0; i < quadPoints.length / 4; ++i) {
                final int index = i * 4;
                rectangles.add(new RectF(quadPoints[index], quadPoints[index + 1], quadPoints[index + 2], quadPoints[index + 3]));
            }
        }

        this.text = text;
        this.leftText = leftText;
        this.rightText = rightText;
    }

    public static void addToSelectionList(List<PdfTextSelection> list, int pageIndex, float[] quadPoints,
                                          int startIndex, int endIndex, String text, String left, String right) {
        // Any Throwable from construction or from add is printed and swallowed, so the list simply
        // lacks that entry.
        try {
            list.add(new PdfTextSelection(pageIndex, startIndex, endIndex,
                    quadPoints, text, left, right));
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void addRectangle(float left, float top, float right, float bottom) {
        rectangles.add(new RectF(left, top, right, bottom));
    }

    public void setRange(int startIndex, int endIndex) {
        this.startIndex = startIndex;
        this.endIndex = endIndex;
    }

    public void setText(String text) {
        this.text = text;
    }
}
