/*
 * Glyph vector that keeps the source text alongside StandardGlyphVector. The String and char[]
 * constructors store the text as a String, the CharacterIterator constructor keeps the iterator,
 * and the constructors taking glyph codes keep neither.
 */
package sun.font;

import java.awt.Font;
import java.awt.font.FontRenderContext;
import java.awt.font.GlyphMetrics;
import java.text.CharacterIterator;

public class AndroidGlyphVector extends StandardGlyphVector {

    private String text;

    private CharacterIterator ci;

    public AndroidGlyphVector(Font font, String str, FontRenderContext frc) {
        super(font, str, frc);
        text = str;
    }

    public AndroidGlyphVector(Font font, char[] chars, FontRenderContext frc) {
        super(font, chars, frc);
        text = String.valueOf(chars);
    }

    public AndroidGlyphVector(Font font, char[] chars, int start, int len, FontRenderContext frc) {
        super(font, chars, start, len, frc);
        // Only the chars from start through start + len - 1 are kept, so "hello" with start 1 and
        // len 3 gives "ell".
        text = String.valueOf(chars, start, len);
    }

    public AndroidGlyphVector(Font font, FontRenderContext frc, int[] glyphCodes, float[] positions, int[] indices, int flags) {
        super(font, frc, glyphCodes, positions, indices, flags);
    }

    public AndroidGlyphVector(Font font, CharacterIterator ci, FontRenderContext frc) {
        super(font, ci, frc);
        this.ci = ci;
    }

    public AndroidGlyphVector(Font font, int[] glyphCodes, FontRenderContext frc) {
        super(font, glyphCodes, frc);
    }

    public CharacterIterator getCi() {
        return ci;
    }

    @Override
    public GlyphMetrics getGlyphMetrics(int idx) {
        return super.getGlyphMetrics(idx);
    }

    /**
     * Returns null when the vector was built from glyph codes or from a CharacterIterator.
     */
    public String getText() {
        return text;
    }
}
