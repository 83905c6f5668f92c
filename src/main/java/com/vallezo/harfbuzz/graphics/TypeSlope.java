package com.vallezo.harfbuzz.graphics;

/**
 * The slope of a typeface's glyphs.
 */
public enum TypeSlope {
    PLAIN,
    ITALIC,
    OBLIQUE
}
