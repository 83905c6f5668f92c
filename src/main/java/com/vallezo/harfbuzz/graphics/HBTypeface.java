package com.vallezo.harfbuzz.graphics;

import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;

import java.io.File;

/**
 * A font file opened for shaping and glyph drawing. HarfBuzz's native font is not part of this
 * build: the font is loaded as an android Typeface, a glyph id is the code point the font can draw
 * (0 when it can't), and metrics, advances and outlines come from a Paint with that typeface.
 */
public class HBTypeface {

    /**
     * The size metrics are measured at; metrics are given in these units.
     */
    private static final int UNITS_PER_EM = 1000;

    private final File file;
    private Typeface typeface;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float ascent;
    private final float descent;
    private final float leading;

    public HBTypeface(File file) {
        this.file = file;
        this.typeface = Typeface.createFromFile(file);
        paint.setTypeface(typeface);
        paint.setTextSize(UNITS_PER_EM);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        this.ascent = -metrics.ascent;
        this.descent = metrics.descent;
        this.leading = metrics.leading;
    }

    Typeface getTypeface() {
        return typeface;
    }

    public String getFilePath() {
        return file.getAbsolutePath();
    }

    /**
     * The font file's name without its extension.
     */
    public String getFamilyName() {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(0, dot) : name;
    }

    public String getFullName() {
        return getFamilyName();
    }

    public int getUnitsPerEm() {
        return UNITS_PER_EM;
    }

    public float getAscent() {
        return ascent;
    }

    public float getDescent() {
        return descent;
    }

    public float getLeading() {
        return leading;
    }

    public int getGlyphCount() {
        return Character.MAX_CODE_POINT + 1;
    }

    /**
     * The glyph of the code point, or 0 when the font has none.
     */
    public int getGlyphId(int codePoint) {
        if (codePoint <= 0 || codePoint > Character.MAX_CODE_POINT) {
            return 0;
        }
        synchronized (paint) {
            return paint.hasGlyph(new String(Character.toChars(codePoint))) ? codePoint : 0;
        }
    }

    /**
     * The advance of the glyph at the size in pixels; vertical advances are the line height.
     */
    public float getGlyphAdvance(int glyphId, float size, boolean vertical) {
        if (vertical) {
            return size * (ascent + descent) / UNITS_PER_EM;
        }
        if (glyphId <= 0) {
            return 0f;
        }
        synchronized (paint) {
            return paint.measureText(new String(Character.toChars(glyphId))) * size / UNITS_PER_EM;
        }
    }

    /**
     * The outline of the glyph at the size, origin on the baseline, transformed by the matrix.
     */
    public Path getGlyphPath(int glyphId, float size, Matrix matrix) {
        Path path = new Path();
        if (glyphId > 0) {
            String text = new String(Character.toChars(glyphId));
            synchronized (paint) {
                float oldSize = paint.getTextSize();
                paint.setTextSize(size);
                paint.getTextPath(text, 0, text.length(), 0f, 0f, path);
                paint.setTextSize(oldSize);
            }
        }
        if (matrix != null) {
            path.transform(matrix);
        }
        return path;
    }

    public TypeWeight getWeight() {
        return TypeWeight.valueOf(typeface.getWeight());
    }

    public TypeSlope getSlope() {
        return typeface.isItalic() ? TypeSlope.ITALIC : TypeSlope.PLAIN;
    }

    public void dispose() {
        typeface = null;
    }
}
