/*
 * Helpers that turn HarfBuzz font units into pixel sizes, and that shape attributed text runs into
 * per-character advances plus line metrics. getMetrics drives the rest. For each attributed run it
 * picks a typeface and scales its metrics with the getAscent and getDescent helpers. It then
 * shapes the run and writes the advances through copyTo. The bold and italic checks and getSum
 * read typeface or glyph data on their own.
 */
package com.drarorix.android.hb;

import com.vallezo.harfbuzz.collections.FloatList;
import com.vallezo.harfbuzz.collections.IntList;
import com.vallezo.harfbuzz.graphics.HBTypeface;
import com.vallezo.harfbuzz.graphics.TypeSlope;
import com.vallezo.harfbuzz.graphics.TypeWeight;
import com.vallezo.harfbuzz.sfnt.ShapingEngine;
import com.vallezo.harfbuzz.sfnt.ShapingResult;
import com.vallezo.harfbuzz.sfnt.WritingDirection;
import com.drarorix.android.common.AttributedData;
import com.drarorix.android.font.FontManager;
import com.drarorix.android.util.BridgeUtils;

import java.awt.Font;
import java.text.AttributedCharacterIterator;
import java.text.AttributedCharacterIterator.Attribute;
import java.util.List;
import java.util.Map;

public class HBUtils {
    private static final String TAG = "HBUtils";

    /**
     * Writes one advance per character into a, starting at index start. When the glyph and cluster
     * counts differ, each character takes the advance of the glyph its cluster entry points to:
     * advances [5,6] with clusters [0,0,1] give 5,5,6. When special is set, the written range is
     * scaled to 70%.
     */
    public static void copyTo(FloatList fs, IntList list, float[] a, int start, boolean special) {
        int s = list.size();
        if (fs.size() == s) {
            fs.copyTo(a, start);
        } else {
            for (int i = 0; i < s; i++)
                a[start + i] = fs.get(list.get(i));
        }
        if (special) {
            s += start;
            for (int i = start; i < s; i++)
                a[i] *= 0.7f;
        }
    }

    public static boolean enableHBDraw() {
        return FontManager.getFontProvider(false) != null;
    }

    /**
     * Scales a font-unit value to pixels: size 12, 1000 units per em and ascent 800 give 9.6.
     */
    public static float getAscent(HBTypeface typeface, float size) {
        return size / typeface.getUnitsPerEm() * typeface.getAscent();
    }

    public static float getDescent(HBTypeface typeface, float size) {
        return size / typeface.getUnitsPerEm() * typeface.getDescent();
    }

    /**
     * Height is ascent plus descent plus leading, all scaled the same way.
     */
    public static float getHeight(HBTypeface typeface, float size) {
        return size / typeface.getUnitsPerEm() * (typeface.getDescent() + typeface.getAscent() + typeface.getLeading());
    }

    public static float getLeading(HBTypeface typeface, float size) {
        return size / typeface.getUnitsPerEm() * typeface.getLeading();
    }

    /**
     * Fills result with advances indexed like the iterator's text, so result must be at least that
     * long. Fills metrics[0..2] with the line ascent, the line descent and the largest amount a
     * run's descent exceeds 15% of its font size, never below zero.
     */
    public static void getMetrics(AttributedCharacterIterator aci, float[] result, float[] metrics) {
        ShapingEngine engine = new ShapingEngine();
        engine.setWritingDirection(WritingDirection.LEFT_TO_RIGHT);
        float lineAscent = 0f;
        float lineDescent = 0f;

        float maxFontSize = 0f;
        float actualLineDelta = 0f;

        String text = BridgeUtils.convertCharacterIterator(aci);
        List<AttributedData> data = BridgeUtils.collectAttributeData(aci, text);

        for (AttributedData d : data) {
            Map<Attribute, Object>  attributes = d.getAttributes();
            int start = d.getBeginIndex();
            String each = text.substring(start, d.getEndIndex());
            Font font = BridgeUtils.getFontFromAttributedMap(attributes, Font.DEFAULT_FONT);

            float fontSize = font.getSize2D();
            maxFontSize = Math.max(maxFontSize, fontSize);

            HBTypeface typeface = FontManager.getHBTypeface(font, each);
            engine.setTypeface(typeface);
            engine.setTypeSize(fontSize);
            lineAscent = Math.max(lineAscent, getAscent(typeface, fontSize));
            float descent = getDescent(typeface, fontSize);
            actualLineDelta = Math.max(actualLineDelta, descent - fontSize * 0.15f);
            lineDescent = Math.max(lineDescent, descent);
            // Each run is shaped from its own substring, so its advances land at start plus the
            // offset within the run.
            ShapingResult r = engine.shapeText(each, 0, each.length());
            copyTo(r.getGlyphAdvances(), r.getClusterMap(), result, start, BridgeUtils.isScript(attributes));
            r.dispose();
        }
        engine.dispose();

        // The floors come from the largest font size: size 20 gives an ascent of at least 17 and a
        // descent of at least 3.
        float actualLineAscent = Math.max(lineAscent, maxFontSize * 0.85f);
        float actualLineDescent = Math.max(lineDescent, maxFontSize * 0.15f);

        metrics[0] = actualLineAscent;
        metrics[1] = actualLineDescent;
        metrics[2] = actualLineDelta;

    }

    public static float getSum(FloatList fl) {
        float w = 0f;
        int size = fl.size();
        for (int i = 0; i < size; i++) {
            w += fl.get(i);
        }
        return w;
    }


    public static boolean isBold(HBTypeface typeface) {
        TypeWeight w = typeface.getWeight();
        return w == TypeWeight.SEMI_BOLD || w == TypeWeight.BOLD || w == TypeWeight.EXTRA_BOLD || w == TypeWeight.HEAVY;
    }

    public static boolean isItalic(HBTypeface typeface) {
        TypeSlope t = typeface.getSlope();
        return t == TypeSlope.ITALIC || t == TypeSlope.OBLIQUE;
    }
}
