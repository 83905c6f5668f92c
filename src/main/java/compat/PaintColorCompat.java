package compat;

import android.graphics.Color;
import android.graphics.Paint;

/**
 * Paint colour through the API 29 colour-long setter.
 */
public final class PaintColorCompat {

    private PaintColorCompat() {
    }

    /**
     * Sets the ARGB colour as a packed sRGB colour long.
     */
    public static void set(Paint paint, int color) {
        paint.setColor(Color.pack(color));
    }
}
