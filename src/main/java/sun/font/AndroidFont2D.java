/*
 * Android-backed TrueType font that keeps TrueTypeFont's construction but routes strikes, scaling
 * and typeface lookups to Android-side objects keyed by platName. getScaler builds one
 * AndroidFontScaler lazily, and createStrike returns AndroidFontStrike instances for it.
 */
package sun.font;

import android.graphics.Typeface;

import com.vallezo.harfbuzz.graphics.HBTypeface;

import java.awt.FontFormatException;

import sun.java2d.Disposer;

public class AndroidFont2D extends TrueTypeFont {

    public AndroidFont2D(String platName, Object nativeNames, int fIndex, boolean useJavaRasterizer) throws FontFormatException {
        this(platName, nativeNames, fIndex, useJavaRasterizer, true);
    }
    public AndroidFont2D(String platName, Object nativeNames,
                         int fIndex, boolean useJavaRasterizer,
                         boolean useCJK) throws FontFormatException
    {
        super(platName, nativeNames, fIndex, useJavaRasterizer, useCJK);
    }

    public FontStrike createStrike(FontStrikeDesc desc) {
        return new AndroidFontStrike(this, desc);
    }

    @Override
    public HBTypeface getHBTypeface() {
        return com.drarorix.android.font.FontManager.getHBTypeface(platName);
    }

    /**
     * Synchronized so each font builds at most one scaler. Any Throwable, including the scaler
     * rejecting a Type1Font, leaves the null scaler in place and deregisters the font as bad. The
     * Disposer record disposes the scaler once this font becomes unreachable.
     */
    public synchronized FontScaler getScaler() {
        if (scaler == null) {
            try {
                scaler = new AndroidFontScaler(this, fontIndex,
                                    supportsCJK, fileSize);
                Disposer.addObjectRecord(this, scaler);
            } catch (Throwable t) {
                scaler = FontScaler.getNullScaler();
                FontManagerFactory.getInstance().deRegisterBadFont(this);
            }
        }
        return scaler;
    }

    @Override
    public Typeface getTypeface() {
        return com.drarorix.android.font.FontManager.getTypeface(platName);
    }

    public String toString() {
        return "** Android Font: Family=" + familyName + " Name=" + fullName +
            " style=" + style + " fileName=" + getPublicFileName();
    }


}
