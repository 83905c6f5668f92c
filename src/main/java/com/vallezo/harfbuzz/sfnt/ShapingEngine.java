package com.vallezo.harfbuzz.sfnt;

import com.vallezo.harfbuzz.collections.FloatList;
import com.vallezo.harfbuzz.collections.IntList;
import com.vallezo.harfbuzz.graphics.HBTypeface;

/**
 * Shapes text with a typeface at a size. HarfBuzz's native shaper is not part of this build: this
 * one gives one glyph per code point (the glyph id is the typeface's id for that code point) with
 * the advance the typeface reports, which is enough for left-to-right text without ligatures.
 */
public class ShapingEngine {

    private HBTypeface typeface;
    private float typeSize;
    private WritingDirection writingDirection = WritingDirection.LEFT_TO_RIGHT;

    public void setTypeface(HBTypeface typeface) {
        this.typeface = typeface;
    }

    public void setTypeSize(float typeSize) {
        this.typeSize = typeSize;
    }

    public void setWritingDirection(WritingDirection writingDirection) {
        this.writingDirection = writingDirection;
    }

    /**
     * Shapes the chars from start (inclusive) to end (exclusive).
     */
    public ShapingResult shapeText(CharSequence text, int start, int end) {
        IntList glyphIds = new IntList(end - start);
        FloatList advances = new FloatList(end - start);
        IntList clusterMap = new IntList(end - start);
        int i = start;
        while (i < end) {
            int codePoint = Character.codePointAt(text, i);
            int count = Character.charCount(codePoint);
            int glyph = typeface == null ? 0 : typeface.getGlyphId(codePoint);
            int index = glyphIds.size();
            glyphIds.add(glyph);
            advances.add(typeface == null ? 0f : typeface.getGlyphAdvance(glyph, typeSize, false));
            for (int c = 0; c < count && i + c < end; c++) {
                clusterMap.add(index);
            }
            i += count;
        }
        return new ShapingResult(glyphIds, advances, clusterMap);
    }

    public void dispose() {
        typeface = null;
    }
}
