/*
 * FontProvider that delegates every call to its own FontHandler. It covers the default typefaces
 * and the default family/path pair, cached Typeface and HBTypeface lookups by file path, and
 * release of all loaded fonts. getFontPath reports the handler's fixed sdcard fonts directory.
 */
package com.drarorix.android.font;

import android.graphics.Typeface;

import com.vallezo.harfbuzz.graphics.HBTypeface;

import java.util.List;
import java.util.Map;

public class DefaultFontProvider implements FontProvider {

    private FontHandler fontHandler = new FontHandler();

    public DefaultFontProvider() {
    }

    public Map<String, List<HBTypeface>> getDefTypefaces() {
        return fontHandler.getDefTypefaces();
    }

    public String[] getDefaultFont() {
        return fontHandler.getDefaultFont();
    }

    public String getFontPath() {
        return fontHandler.getWinFontPath();
    }

    public HBTypeface getHBTypeface(String fontPath) {
        return fontHandler.getHBTypeface(fontPath);
    }

    public Typeface getTypeface(String fontPath) {
        return fontHandler.getTypeface(fontPath);
    }

    public void release() {
        fontHandler.release();
    }
}
