package com.vallezo.harfbuzz.internal;

/**
 * Loads the HarfBuzz glue library. The native renderer is not part of this build: shaping and glyph
 * rendering are done in Java (ShapingEngine, GlyphCache), so there is nothing to load.
 */
public final class JniBridge {

    private JniBridge() {
    }

    public static void loadLibrary() {
    }
}
