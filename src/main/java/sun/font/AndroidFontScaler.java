/*
 * Glyph scaler backed by an HBTypeface, looked up by the font's platName, in place of native
 * scaler code. A scaler context is not a pointer but the point size times FONT_SCALE;
 * createScalerContext and AndroidFontStrike produce it, and each metric method divides it back
 * out. nativeScaler serves only as a live flag: it stays non-zero until dispose, after which every
 * method except getUnitsPerEm forwards to the null scaler. Most methods are synchronized on the
 * scaler.
 */
package sun.font;

import android.graphics.Matrix;
import android.graphics.Path;

import com.vallezo.harfbuzz.graphics.HBTypeface;
import com.drarorix.android.hb.HBUtils;
import com.drarorix.android.util.PathUtils;

import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.lang.ref.WeakReference;

class AndroidFontScaler extends FontScaler {

    /**
     * Fixed-point factor for sizes stored in a long context. For example, 12.5 pt becomes 125000
     * and is read back as 125000 / 10000 = 12.5.
     */
    public static final int FONT_SCALE = 10000;

    private String fontPath;

    /**
     * Type1 fonts are rejected with IllegalArgumentException. The font is held through a weak
     * reference, and its hash code marks the scaler as live.
     */
    public AndroidFontScaler(PhysicalFont font, int platformNameID, boolean fileFont, int layoutTables) {
        if (font instanceof Type1Font) {
            throw new IllegalArgumentException("Unsupported font type: Type1Font");
        }
        this.font = new WeakReference<>(font);
        this.fontPath = font.platName;
        nativeScaler = font.hashCode();
    }

    /**
     * The typeface is fetched again from FontManager by path on each call and is not cached in
     * this object.
     */
    private HBTypeface getHBTypeface() {
        return com.drarorix.android.font.FontManager.getHBTypeface(fontPath);
    }

    /**
     * Returns the absolute value of the first non-zero entry scaled by FONT_SCALE. Both {12, 0, 0,
     * 12} and the mirrored {-12, 0, 0, 12} give 120000. The hints, boldness and italic arguments
     * are ignored. An all-zero matrix yields the array's hash code.
     */
    @Override
    public synchronized long createScalerContext(double[] matrix, int aaHint,
            int fmHint, float boldness, float italic) {
        // AffineTransform (JDK level transform) is passed in via
        // the matrix parameter
        for (double value : matrix) {
            if (value != 0) {
                return (long) (Math.abs(value) * FONT_SCALE);
            }
        }
        return matrix.hashCode();
    }

    @Override
    public synchronized void dispose() {
        // Clearing the flag switches every later call except getUnitsPerEm to the null scaler. The
        // typeface itself is not touched.
        nativeScaler = 0;
    }

    @Override
    public synchronized StrikeMetrics getFontMetrics(long pContext) throws FontScalerException {
        if (nativeScaler != 0) {
            HBTypeface typeface = getHBTypeface();
            float fontSize = (float) pContext / FONT_SCALE;

            StrikeMetrics metrics = new StrikeMetrics();

            metrics.ascentX = 0;
            metrics.descentX = 0;

            // Java2D y grows downward, so the ascent is stored as a negative value. With ascent 10
            // and descent 3, this gives ascentY -10, descentY 3 and maxAdvanceY 13.
            metrics.ascentY = -HBUtils.getAscent(typeface, fontSize);
            metrics.descentY = HBUtils.getDescent(typeface, fontSize);

            metrics.leadingX = 0;
            metrics.leadingY = HBUtils.getLeading(typeface, fontSize);

            metrics.maxAdvanceX = 0;
            metrics.maxAdvanceY = metrics.descentY - metrics.ascentY;
            return metrics;
        } else {
            return NullFontScaler.getNullScaler().getFontMetrics(0);
        }
    }

    @Override
    public synchronized float getGlyphAdvance(long pContext, int glyphCode) throws FontScalerException {
        if (nativeScaler != 0) {
            HBTypeface typeface = getHBTypeface();
            float fontSize = (float) pContext / FONT_SCALE;
            return typeface.getGlyphAdvance(glyphCode, fontSize, false);
        } else {
            return NullFontScaler.getNullScaler().getGlyphAdvance(0, glyphCode);
        }
    }

    /* see existing documentation in FontScaler.java */
    @Override
    public synchronized int getGlyphCode(char charCode) throws FontScalerException {
        if (nativeScaler != 0) {
            HBTypeface typeface = getHBTypeface();
            return typeface.getGlyphId(charCode);
        } else {
            return NullFontScaler.getNullScaler().getGlyphCode(charCode);
        }
    }

    @Override
    public synchronized long getGlyphImage(long pContext, int glyphCode) throws FontScalerException {
        if (nativeScaler != 0) {
            // The glyph code itself is returned as the image value, and no bitmap is rendered
            // here.
            return glyphCode;
        } else {
            return NullFontScaler.getNullScaler().getGlyphImage(0, glyphCode);
        }
    }

    @Override
    public synchronized void getGlyphMetrics(long pContext, int glyphCode, Point2D.Float metrics) throws FontScalerException {
        if (nativeScaler != 0) {
            HBTypeface typeface = getHBTypeface();
            float fontSize = (float) pContext / FONT_SCALE;
            // Only x is set, to the horizontal advance; the caller's y is kept.
            metrics.setLocation(typeface.getGlyphAdvance(glyphCode, fontSize, false), metrics.y);
        } else {
            NullFontScaler.getNullScaler().getGlyphMetrics(0, glyphCode, metrics);
        }
    }

    @Override
    public synchronized GeneralPath getGlyphOutline(long pScalerContext, int glyphCode, float xPos, float yPos) throws FontScalerException {
        if (nativeScaler != 0) {
            HBTypeface typeface = getHBTypeface();
            float fontSize = (float) pScalerContext / FONT_SCALE;
            Matrix matrix = new Matrix();
            Path path = typeface.getGlyphPath(glyphCode, fontSize, matrix);
            return PathUtils.toJavePath(path, xPos, yPos);
        } else {
            return NullFontScaler.getNullScaler().getGlyphOutline(0, glyphCode, xPos, yPos);
        }
    }

    @Override
    public synchronized Rectangle2D.Float getGlyphOutlineBounds(long pContext, int glyphCode) throws FontScalerException {
        if (nativeScaler != 0) {
            HBTypeface typeface = getHBTypeface();
            float fontSize = (float) pContext / FONT_SCALE;
            float advance = typeface.getGlyphAdvance(glyphCode, fontSize, false);
            float height = HBUtils.getHeight(typeface, fontSize);
            // The box starts at the origin and spans the advance by the typeface height, not the
            // ink bounds of the outline.
            return new Rectangle2D.Float(0, 0, advance, height);
        } else {
            return NullFontScaler.getNullScaler().getGlyphOutlineBounds(0, glyphCode);
        }
    }

    @Override
    public synchronized Point2D.Float getGlyphPoint(long pScalerContext, int glyphCode, int ptNumber) throws FontScalerException {
        if (nativeScaler != 0) {
            HBTypeface typeface = getHBTypeface();
            float fontSize = (float) pScalerContext / FONT_SCALE;
            float advance = typeface.getGlyphAdvance(glyphCode, fontSize, false);
            // Every point number returns the advance point on the baseline.
            return new Point2D.Float(advance, 0);
        } else {
            return NullFontScaler.getNullScaler().getGlyphPoint(pScalerContext, glyphCode, ptNumber);
        }
    }

    @Override
    public synchronized GeneralPath getGlyphVectorOutline(long pScalerContext, int[] glyphs, int numGlyphs, float xPos, float yPos) throws FontScalerException {
        if (nativeScaler != 0) {
            HBTypeface typeface = getHBTypeface();
            Matrix matrix = new Matrix();
            float fontSize = (float) pScalerContext / FONT_SCALE;
            // numGlyphs is clamped to the array length. All glyph paths are merged into one Path
            // with addPath, and the result is converted once at xPos, yPos.
            numGlyphs = Math.min(glyphs.length, numGlyphs);

            Path path = null;
            for (int i = 0; i < numGlyphs; i++) {
                if (path == null) {
                    path =  typeface.getGlyphPath(glyphs[i], fontSize, matrix);
                } else {
                    path.addPath(typeface.getGlyphPath(glyphs[i], fontSize, matrix));
                }
            }
            return PathUtils.toJavePath(path, xPos, yPos);
        } else {
            return NullFontScaler.getNullScaler().getGlyphVectorOutline(0, glyphs, numGlyphs, xPos, yPos);
        }
    }

    @Override
    public synchronized int getMissingGlyphCode() throws FontScalerException {
        if (nativeScaler != 0) {
            // Glyph 0 is the missing glyph, as TrueType reserves it.
            return 0;
        } else {
            return NullFontScaler.getNullScaler().getMissingGlyphCode();
        }
    }

    @Override
    public synchronized int getNumGlyphs() throws FontScalerException {
        if (nativeScaler != 0) {
            HBTypeface typeface = getHBTypeface();
            return typeface.getGlyphCount();
        } else {
            return NullFontScaler.getNullScaler().getNumGlyphs();
        }
    }

    @Override
    public synchronized long getUnitsPerEm() {
        // There is no live check here, so this method still queries the typeface after dispose.
        HBTypeface typeface = getHBTypeface();
        return typeface.getUnitsPerEm();
    }

    /**
     * Contexts hold only a number, so there is nothing to release.
     */
    @Override
    public void invalidateScalerContext(long context) {
    }
}
