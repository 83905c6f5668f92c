/*
 * Shared numeric constants: three float ratios for descent and superscript placement, and an
 * integer EM of 16.
 */
package com.drarorix.android.common;

public class Constants {

    public static final float DESCENT_FONT_PERCENT      = 0.15f;
    public static final float SUPERSCRIPT_PERCENT       = 0.7f;
    public static final float SUPERSCRIPT_ASCENT_PERCENT= 0.5f;

    public static final int   EM                        = 16;

}
