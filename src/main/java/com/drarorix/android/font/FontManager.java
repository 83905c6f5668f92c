/*
 * Resolves AWT fonts and font names to Android Typefaces and HarfBuzz HBTypefaces. A FontProvider
 * is kept per thread. When a thread has none, a shared DefaultFontProvider is created lazily and
 * used instead. Each HBTypeface lookup first asks the font's Font2D, then the provider by font
 * name, and finally getFallbackTypeface. That last step picks from the provider's per-language
 * default typefaces, using the text's first Chinese character or, failing that, its first
 * character. Substituted fonts are unwrapped to their composite Font2D, and composite glyph codes
 * are masked before use.
 */
package com.drarorix.android.font;

import android.graphics.Typeface;

import com.vallezo.common.util.CollectionUtils;
import com.vallezo.common.util.FileUtils;
import com.vallezo.common.util.JLog;
import com.vallezo.common.util.StringUtils;
import com.vallezo.harfbuzz.graphics.HBTypeface;
import com.drarorix.android.hb.HBUtils;

import java.awt.Font;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import sun.font.CompositeFont;
import sun.font.Font2D;
import sun.font.FontSubstitution;
import sun.font.FontUtilities;

public class FontManager {

    private static final String TAG = HBUtils.class.getSimpleName();

    /**
     * Each thread sees only the provider it set itself, while defaultFontProvider is one instance
     * shared by all threads that set none.
     */
    private static final ThreadLocal<FontProvider> fontProviderTL = new ThreadLocal<>();
    private static FontProvider defaultFontProvider;

    public static FontProvider getFontProvider() {
        return getFontProvider(true);
    }

    public static Typeface getTypeface(Font font) {
        return getFont2D(font).getTypeface();
    }

    /**
     * Null or empty text counts as displayable. Otherwise the result is false as soon as any code
     * point has no glyph in the typeface.
     */
    public static boolean canDisplay(HBTypeface typeface, String text) {
        if (StringUtils.isNullOrEmpty(text)) {
            return true;
        }
        for (int i = 0; i < text.length(); i++) {
            int cp = text.codePointAt(i);
            if (!canDisplay(typeface, cp)) {
                return false;
            }
        }
        return true;
    }

    public static HBTypeface getHBTypeface(Font font, String text) {
        HBTypeface typeface;
        // With text, only its first code point chooses the Font2D typeface; with no text, the
        // Font2D's own default is asked for.
        if (StringUtils.isNullOrEmpty(text)) {
            typeface = getFont2D(font).getHBTypeface();
        } else {
            typeface = getFont2D(font).getHBTypeface(text.codePointAt(0));
        }
        if (typeface != null) {
            return typeface;
        }
        // Reached only when Font2D gives no typeface; a provider miss is logged and then resolved
        // by fallback, so a null is not returned here.
        String fontName = font.getName();
        FontProvider fontProvider = getFontProvider();

        typeface = fontProvider.getHBTypeface(fontName);
        if (typeface == null) {
            JLog.e(TAG, "%s not found", fontName);

            typeface = getFallbackTypeface(fontProvider, fontName, text);
        }
        return typeface;
    }

    public static Typeface getTypeface(String fontName) {
        return getFontProvider().getTypeface(fontName);
    }

    public static void setFontProvider(FontProvider fontProvider) {
        setFontProvider(fontProvider, true);
    }

    /**
     * A non-null provider is always stored for the current thread. A null provider clears the
     * thread's provider only when slave is true; with slave false it leaves the current one in
     * place.
     */
    public static void setFontProvider(FontProvider fontProvider, boolean slave) {
        if (fontProvider != null) {
            fontProviderTL.set(fontProvider);
        } else if (slave) {
            fontProviderTL.remove();
        }
    }

    /**
     * With slave true the result is never null, because a thread without its own provider gets the
     * shared default. With slave false it returns the thread-local value, which may be null.
     */
    public static FontProvider getFontProvider(boolean slave) {
        FontProvider fontProvider = fontProviderTL.get();
        if (slave && fontProvider == null) {
            if (defaultFontProvider == null) {
                defaultFontProvider = new DefaultFontProvider();
            }
            return defaultFontProvider;
        }
        return fontProvider;
    }

    public static boolean canDisplay(HBTypeface typeface, int codePoint) {
        // Glyph id 0 is treated as a missing glyph, so only positive ids count as displayable.
        return typeface.getGlyphId(codePoint) > 0;
    }

    /**
     * Same chain as the text overload, but the Font2D is asked by glyph code and the fallback gets
     * no text, so it takes the default-typeface branch.
     */
    public static HBTypeface getHBTypeface(Font font, int gid) {
        HBTypeface typeface = getFont2D(font).getHBTypefaceForGlyph(gid);
        if (typeface != null) {
            return typeface;
        }
        FontProvider fontProvider = getFontProvider();

        String fontName = font.getName();
        typeface = fontProvider.getHBTypeface(fontName);
        if (typeface == null) {
            JLog.e(TAG, "%s not found", fontName);
            typeface = getFallbackTypeface(fontProvider, fontName, null);
        }
        return typeface;
    }

    public static HBTypeface getHBTypeface(String name) {
        return getHBTypeface(name, null);
    }

    public static HBTypeface getHBTypeface(String name, String text) {
        // The name must not be null; it may be a font name or a file name, and only its base name
        // is passed to the fallback.
        Objects.requireNonNull(name);
        FontProvider fontProvider = getFontProvider();

        HBTypeface typeface = fontProvider.getHBTypeface(name);
        if (typeface == null) {
            // 尝试分割出名字
            String baseName = FileUtils.getBaseName(name);
            JLog.e(TAG, "%s not found", name);

            typeface = getFallbackTypeface(fontProvider, baseName, text);
        }
        return typeface;
    }

    /**
     * The list is chosen by the text: if it holds a Chinese character, the Chinese list is matched
     * on that character; otherwise the English list is matched on the first character. The first
     * typeface with a positive glyph id wins. For example, "abc" is checked against Lang.EN with
     * 'a'.
     */
    public static HBTypeface getFallbackTypeface(FontProvider fontProvider, String baseName, String text) {
        Map<String, List<HBTypeface>> defTypefaces = fontProvider.getDefTypefaces();
        List<HBTypeface> chineseTypefaces = defTypefaces.get(Lang.CN);
        if (!StringUtils.isNullOrEmpty(text)) {
            // 含中文时用第一个中文字符匹配中文字体, 否则用首字符匹配英文字体
            int index = StringUtils.getChineseIndex(text);
            List<HBTypeface> typefaceList;
            if (index >= 0) {
                typefaceList = chineseTypefaces;
            } else {
                typefaceList = defTypefaces.get(Lang.EN);
                index = 0;
            }
            if (!CollectionUtils.isNullOrEmpty(typefaceList)) {
                int cp = text.codePointAt(index);
                for (HBTypeface fallbackTypeface : typefaceList) {
                    if (fallbackTypeface.getGlyphId(cp) > 0) {
                        JLog.d(TAG, "%s found fallback HBTypeface: %s, path: %s for text: '%s'", baseName, fallbackTypeface.getFullName(), fallbackTypeface.getFilePath(), text);
                        return fallbackTypeface;
                    }
                }
            }
        }
        JLog.d(TAG, "%s not found fallback HBTypeface for text: '%s'", baseName, text);

        // When nothing matches, the first Chinese default is returned, then the first entry of any
        // non-empty list in map iteration order. If every list is empty, an
        // IllegalArgumentException is thrown.
        if (!chineseTypefaces.isEmpty()) {
            return chineseTypefaces.get(0);
        }
        for (Map.Entry<String, List<HBTypeface>> en : defTypefaces.entrySet()) {
            if (!en.getValue().isEmpty()) {
                return en.getValue().get(0);
            }
        }
        throw new IllegalArgumentException("FontProvider not support any default typeface");
    }

    public static Font2D getFont2D(Font font) {
        Font2D font2D = FontUtilities.getFont2D(font);
        // A substituted font is replaced by its composite Font2D, so callers always work with the
        // composite form.
        if (font2D instanceof FontSubstitution) {
            font2D = ((FontSubstitution) font2D).getCompositeFont2D();
        }
        return font2D;
    }

    public static int getGlyphCode(Font2D font2D, int glyphCode) {
        // For composite fonts only the low 24 bits are kept, for example 0x01000041 becomes 0x41.
        // Glyph codes of other fonts pass through unchanged.
        if (font2D instanceof CompositeFont) {
            glyphCode = glyphCode & 0xFFFFFF;
        }
        return glyphCode;
    }

    public static void init() {
        // The resulting Font2D is discarded; the call only makes the default font's lookup happen
        // here rather than during the first draw.
        getFont2D(Font.DEFAULT_FONT);
    }
}
