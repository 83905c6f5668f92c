/*
 * Holds one set of screen measurements (width, height, a dots-per-inch count and four float
 * densities) as a value object that can be copied, compared, hashed and round-tripped through JSON
 * via JsonUtils. The copy methods, equals and hashCode all cover the same seven fields, so a fresh
 * copy compares equal to its source. getLayoutStyle joins those same fields into one
 * comma-separated string and is kept out of JSON.
 */
package com.vallezo.engine.sdk;

import com.alibaba.fastjson2.annotation.JSONField;

import java.util.Objects;

public class DisplayMetrics {

    private float density;
    private int width;
    private int height;
    private float scaledDensity;
    private float xDpi;
    private float yDpi;
    private int densityDpi;

    /**
     * Overwrites every field of this instance with the other's values; a null argument leaves this
     * object unchanged instead of throwing.
     */
    public void copy(DisplayMetrics other) {
        if (other == null) return;
        density = other.density;
        width = other.width;
        height = other.height;
        scaledDensity = other.scaledDensity;
        xDpi = other.xDpi;
        yDpi = other.yDpi;
        densityDpi = other.densityDpi;
    }

    /**
     * Builds the result by running the field-by-field copy into a new object, so later setter
     * calls on either instance do not affect the other.
     */
    public DisplayMetrics copy() {
        DisplayMetrics metrics = new DisplayMetrics();
        metrics.copy(this);
        return metrics;
    }

    public static DisplayMetrics fromJson(String json) {
        return JsonUtils.fromJson(json, DisplayMetrics.class);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        DisplayMetrics that = (DisplayMetrics) o;
        // Float.compare is used instead of == so that two NaN values count as equal and 0.0f and
        // -0.0f count as different, which agrees with the boxed Float hashing done in hashCode.
        return Float.compare(that.density, density) == 0
                && width == that.width
                && height == that.height
                && Float.compare(that.scaledDensity, scaledDensity) == 0
                && Float.compare(that.xDpi, xDpi) == 0
                && Float.compare(that.yDpi, yDpi) == 0
                && densityDpi == that.densityDpi;
    }

    public float getDensity() {
        return density;
    }

    public int getDensityDpi() {
        return densityDpi;
    }

    public int getHeight() {
        return height;
    }

    /**
     * Excluded from both serialization and deserialization so this derived string never appears as
     * a JSON field.
     */
    @JSONField(serialize = false, deserialize = false)
    public String getLayoutStyle() {
        // Example: density 2.0, width 1080, height 1920, scaledDensity 2.0, xDpi 320.0, yDpi 320.0
        // and densityDpi 320 give "2.0,1080,1920,2.0,320.0,320.0,320".
        return density + "," + width + "," + height + "," + scaledDensity + "," + xDpi + "," + yDpi + "," + densityDpi;
    }

    public float getScaledDensity() {
        return scaledDensity;
    }

    public int getWidth() {
        return width;
    }

    public float getxDpi() {
        return xDpi;
    }

    public float getyDpi() {
        return yDpi;
    }

    @Override
    public int hashCode() {
        return Objects.hash(density, width, height, scaledDensity, xDpi, yDpi, densityDpi);
    }

    public void setDensity(float density) {
        this.density = density;
    }

    public void setDensityDpi(int densityDpi) {
        this.densityDpi = densityDpi;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setScaledDensity(float scaledDensity) {
        this.scaledDensity = scaledDensity;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setxDpi(float xDpi) {
        this.xDpi = xDpi;
    }

    public void setyDpi(float yDpi) {
        this.yDpi = yDpi;
    }
    public String toJson(){
        return JsonUtils.toJson(this);
    }

    @Override
    public String toString() {
        return "DisplayMetrics{" +
                "density=" + density +
                ", width=" + width +
                ", height=" + height +
                ", scaledDensity=" + scaledDensity +
                ", xDpi=" + xDpi +
                ", yDpi=" + yDpi +
                ", densityDpi=" + densityDpi +
                '}';
    }
}
