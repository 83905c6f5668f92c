package org.apache.batik.util;

/**
 * Unit settings of the SVG renderer: how many pixels one "ex" is worth per user unit.
 */
public final class Units {

    private static volatile float exToPx = 1f;

    private Units() {
    }

    public static void setExToPx(float ratio) {
        exToPx = ratio;
    }

    public static float getExToPx() {
        return exToPx;
    }
}
