/*
 * Carries text drawing state: a character spacing that defaults to 0, and a rendering mode chosen
 * from the four constants that defaults to fill.
 */
package com.vallezo.android.sdk.neopdf;

public class PdfTextState {

    static public final int RENDERING_MODE_FILL = 0;
    static public final int RENDERING_MODE_STROKE = 1;
    static public final int RENDERING_MODE_FILL_AND_STROKE = 2;
    static public final int RENDERING_MODE_INVISIBLE = 3;

    public float characterSpacing = 0.0f;

    public int renderingMode = RENDERING_MODE_FILL;
}
