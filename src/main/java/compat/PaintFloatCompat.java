package compat;

import android.graphics.Paint;

/**
 * The float paint setting added in API 29: the word spacing, in pixels.
 */
public final class PaintFloatCompat {

    private PaintFloatCompat() {
    }

    public static void set(Paint paint, float wordSpacing) {
        paint.setWordSpacing(wordSpacing);
    }
}
