package com.vallezo.harfbuzz.graphics;

/**
 * How glyphs are rendered: the typeface, the pixel size, emboldening strength, horizontal skew,
 * anti-aliasing and the alpha threshold below which pixels stay clear.
 */
public class GlyphAttributes {

    private HBTypeface typeface;
    private float pixelWidth;
    private float pixelHeight;
    private int strength;
    private float skewX;
    private boolean antiAlias = true;
    private int threshold;

    public HBTypeface getTypeface() {
        return typeface;
    }

    public void setTypeface(HBTypeface typeface) {
        this.typeface = typeface;
    }

    public float getPixelWidth() {
        return pixelWidth;
    }

    public void setPixelWidth(float pixelWidth) {
        this.pixelWidth = pixelWidth;
    }

    public float getPixelHeight() {
        return pixelHeight;
    }

    public void setPixelHeight(float pixelHeight) {
        this.pixelHeight = pixelHeight;
    }

    public int getStrength() {
        return strength;
    }

    /**
     * Emboldening in 1/64 pixel per em pixel (0 for none).
     */
    public void setStrength(int strength) {
        this.strength = strength;
    }

    public float getSkewX() {
        return skewX;
    }

    public void setSkewX(float skewX) {
        this.skewX = skewX;
    }

    public boolean isAntiAlias() {
        return antiAlias;
    }

    public void setAntiAlias(boolean antiAlias) {
        this.antiAlias = antiAlias;
    }

    public int getThreshold() {
        return threshold;
    }

    public void setThreshold(int threshold) {
        this.threshold = threshold;
    }
}
