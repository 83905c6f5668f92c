/*
 * Converts Office measurements into CSS-style lengths on top of POI's Units: twips/DXA, EMU,
 * inches, pixels at 96 per inch and em at 16 pixels. It also holds rounding and formatting helpers
 * for writing the values out.
 */
package org.apache.poi.util;

import java.math.RoundingMode;
import java.text.DecimalFormat;

import org.apache.poi.ooxml.util.POIXMLUnits;
import org.openxmlformats.schemas.officeDocument.x2006.sharedTypes.STTwipsMeasure;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.STSignedTwipsMeasure;

public class ExtUnits extends Units {
    /**
     * Writes at most two decimals, and the static block makes it round away from zero, so 1.231
     * formats as "1.24".
     */
    protected static final DecimalFormat NUMBER_FORMAT = new DecimalFormat("#.##");
    public static final String UNIT_EM = "em";
    public static final String UNIT_PX = "px";
    public static final String UNIT_PT = "pt";
    public static final float CM_PER_INCH = 2.54f;
    public static final float TWIPS_PER_INCH = 1440.0f;
    public static final int EM_PER_PIXEL = 16;
    public static final char COLON = ';';
    public static final char SPACE = ' ';

    static {
        NUMBER_FORMAT.setRoundingMode(RoundingMode.UP);
    }
    public static float parseLength(STTwipsMeasure x) {
        if (x == null) {
            return 0;
        }
        // The parsed length goes through toDXA and dxaToPixel and is then rounded to two decimals;
        // null gives 0.
        return getFormatValue(dxaToPixel(toDXA(POIXMLUnits.parseLength(x))));
    }

    public static float parseLength(STSignedTwipsMeasure x) {
        if (x == null) {
            return 0;
        }
        return getFormatValue(dxaToPixel(toDXA(POIXMLUnits.parseLength(x))));
    }

    public static String format(double value) {
        return NUMBER_FORMAT.format(value);
    }

    public static String format(float value) {
        return NUMBER_FORMAT.format(value);
    }

    /**
     * Rounds half up to two decimals, so 2.346 becomes 2.35.
     */
    public static float getFormatValue(double sz) {

        return (float) (Math.round(sz * 100)) / 100;
    }

    public static double dxaToEM(double value) {
        return dxaToPixel(value) / EM_PER_PIXEL;
    }

    /**
     * Equals value / 15, because at 96 pixels per inch each pixel is 1440 / 96 = 15 DXA; 1440 DXA
     * gives 96 pixels.
     */
    public static double dxaToPixel(double value) {
        return value * 635 / 9525d;
    }

    public static double emToPX(double em) {
        return em * EM_PER_PIXEL;
    }

    /**
     * 9525 EMU make one pixel, and -1 is passed through unconverted.
     */
    public static double emuToPixel(long value) {
        return value == -1 ? -1 : value / 9525d;
    }
    public static double inToEM(double in) {
        return pxToEM(inToPx(in));
    }

    public static double inToPx(double in) {
        return in * 96;
    }

    public static double pxToEM(double px) {
        return px / 16d;
    }

    public static double spacingToIn(double spacing) {
        return (spacing / 576d) / CM_PER_INCH;
    }
    /**
     * The string is parsed as a twips measure value before being converted.
     */
    public static double toDXA(String str) {
        return Units.toDXA(POIXMLUnits.parseLength(STTwipsMeasure.Factory.newValue(str)));
    }

    // 1in = 1440twip
    public static double twipsToEM(double twips) {
        // For example, 1440 twips is 1 inch, which is 96 pixels, which is 6 em.
        return inToEM(twipsToIn(twips));
    }

    public static double twipsToIn(double twips) {
        return twips / TWIPS_PER_INCH;
    }

    public static double twipsToPx(double twips) {
        return twips / TWIPS_PER_INCH * 96;
    }
}
