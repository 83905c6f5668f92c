/*
 * Holds one rasterized glyph bitmap together with its pixel placement and its horizontal and
 * vertical bearings and advances, all fixed at construction. The edge accessors derive the box
 * from the bitmap size, so the placement and the bitmap stay consistent.
 */
package com.vallezo.harfbuzz.graphics;

import android.graphics.Bitmap;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

public class GlyphImage {

    @NonNull
    private final Bitmap bitmap;
    /**
     * Pixel offsets of the bitmap's top-left corner, kept as int, unlike the long metric fields
     * below.
     */
    private final int left;
    private final int top;
    private final long vertBearingX, vertBearingY, horiBearingX, horiBearingY;
    private final long horiAdvance, vertAdvance;

    @Keep
    public GlyphImage(@NonNull Bitmap bitmap,
                      int left, int top,
                      long vertBearingX, long vertBearingY,
                      long horiBearingX, long horiBearingY,
                      long horiAdvance, long vertAdvance) {
        this.left = left;
        this.top = top;
        this.vertBearingX = vertBearingX;
        this.vertBearingY = vertBearingY;
        this.horiBearingX = horiBearingX;
        this.horiBearingY = horiBearingY;
        this.horiAdvance = horiAdvance;
        this.vertAdvance = vertAdvance;
        this.bitmap = bitmap;
    }

    @NonNull
    public Bitmap bitmap() {
        return bitmap;
    }

    /**
     * Adds the height to top, so y grows downward: top 10 with a 20-pixel-tall bitmap gives bottom
     * 30.
     */
    public int bottom() {
        return top + bitmap.getHeight();
    }

    public long getHoriAdvance() {
        return horiAdvance;
    }

    public long getVertAdvance() {
        return vertAdvance;
    }

    public long horiBearingX() {
        return horiBearingX;
    }

    public long horiBearingY() {
        return horiBearingY;
    }

    public int left() {
        return left;
    }

    /**
     * Uses the same rule across: left 3 with a 12-pixel-wide bitmap gives right 15.
     */
    public int right() {
        return left + bitmap.getWidth();
    }

    @Override
    public String toString() {
        return "GlyphImage{" +
                "bitmap=" + bitmap +
                ", left=" + left +
                ", top=" + top +
                ", vertBearingX=" + vertBearingX +
                ", vertBearingY=" + vertBearingY +
                ", horiBearingX=" + horiBearingX +
                ", horiBearingY=" + horiBearingY +
                ", horiAdvance=" + horiAdvance +
                ", vertAdvance=" + vertAdvance +
                '}';
    }

    public int top() {
        return top;
    }

    public long vertBearingX() {
        return vertBearingX;
    }

    public long vertBearingY() {
        return vertBearingY;
    }
}
