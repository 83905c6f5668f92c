/*
 * Paints a white and light-gray checkerboard to sit behind semi-transparent content.
 * onBoundsChange derives tile counts from the new bounds and rebuilds the cached bitmap through
 * updatePatternBitmap. draw then stretches that bitmap over the bounds, and it paints nothing
 * until bounds of positive size have produced a bitmap. generatePatternBitmap builds the same
 * pattern at any size and returns it without touching the cached state.
 */
package com.onegravity.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

import com.onegravity.colorpicker.Util;

/**
 * Drawable for the transparent tile area in an ImageView that gets behind a semi-transparent image.
 */
public class AlphaPatternDrawable extends Drawable {

    public final Paint bitmapPaint = new Paint();
    public final Paint whitePaint = new Paint();
    public final Paint grayPaint = new Paint();
    public final int tileSize;
    public int rowCount;
    public int columnCount;
    public Bitmap patternBitmap;

    public AlphaPatternDrawable(Context context) {
        // Side of one square in pixels is 5 density units, truncated by the int cast, so density 2
        // gives 10 and density 1.5 gives 7.
        tileSize = (int)(5.0f * Util.getDisplayDensity(context));
        whitePaint.setColor(Color.WHITE);
        grayPaint.setColor(0xffcbcbcb);
    }

    public final void updatePatternBitmap() {
        // Zero-size bounds keep any earlier bitmap and skip the rebuild.
        if (getBounds().width() <= 0 || getBounds().height() <= 0) {
            return;
        }

        // Each call replaces the bitmap with a fresh one; if allocation yields null, the field
        // becomes null and draw paints nothing.
        patternBitmap = Util.allocateBitmap(getBounds().width(), getBounds().height());
        if (patternBitmap == null) {
            return;
        }

        Canvas canvas = new Canvas(patternBitmap);

        Rect r = new Rect();
        boolean verticalStartWhite = true;
        // The outer loop steps down rows (i sets top) and the inner loop steps across (j sets
        // left). Flipping the starting colour on each row shifts the pattern into a checkerboard.
        // Bounds of 25x25 with 10px tiles give rowCount 3 and columnCount 2, so 3 rows of 4 tiles
        // are drawn and the overflow is clipped at the bitmap edge.
        for (int i = 0; i <= columnCount; i++) {
            boolean isWhite = verticalStartWhite;
            for (int j = 0; j <= rowCount; j++) {
                r.top = i * tileSize;
                r.left = j * tileSize;
                r.bottom = r.top + tileSize;
                r.right = r.left + tileSize;

                canvas.drawRect(r, isWhite ? whitePaint : grayPaint);
                isWhite = !isWhite;
            }

            verticalStartWhite = !verticalStartWhite;
        }
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        if (patternBitmap != null) {
            canvas.drawBitmap(patternBitmap, null, getBounds(), bitmapPaint);
        }
    }

    public Bitmap generatePatternBitmap(int width, int height) {
        if (width <= 0 || height <= 0) {
            return null;
        }

        Bitmap bitmap = Util.allocateBitmap(width, height);
        if (bitmap == null) {
            return null;
        }

        Canvas canvas = new Canvas(bitmap);

        // Same arithmetic as onBoundsChange, applied to the arguments; rowCount and columnCount
        // are left as they are.
        int rcount = (int)Math.ceil((double)width / (double)tileSize);
        int ccount = (int)Math.ceil(height / tileSize);

        Rect r = new Rect();
        boolean verticalStartWhite = true;
        for (int i = 0; i <= ccount; i++) {
            boolean isWhite = verticalStartWhite;
            for (int j = 0; j <= rcount; j++) {
                r.top = i * tileSize;
                r.left = j * tileSize;
                r.bottom = r.top + tileSize;
                r.right = r.left + tileSize;

                canvas.drawRect(r, isWhite ? whitePaint : grayPaint);
                isWhite = !isWhite;
            }

            verticalStartWhite = !verticalStartWhite;
        }

        return bitmap;
    }

    @Override
    public void setAlpha(int alpha) {
        // not supported
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        // not supported
    }

    @Override
    public int getOpacity() {
        return PixelFormat.OPAQUE;
    }

    @Override
    public void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);

        int width = bounds.width();
        int height = bounds.height();

        rowCount = (int)Math.ceil((double)width / (double)tileSize);
        columnCount = (int)Math.ceil(height / tileSize);

        updatePatternBitmap();
    }

}
