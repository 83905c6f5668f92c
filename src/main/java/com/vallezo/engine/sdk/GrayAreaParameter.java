/*
 * Holds a size and a start-to-end range that toJson serializes through JsonUtils.
 */
package com.vallezo.engine.sdk;

public class GrayAreaParameter {

    public static class GrayRange{
        public int start;
        public int end;
    }

    /**
     * Starts non-null, so callers can write start and end through getRange without calling
     * setRange.
     */
    GrayRange range = new GrayRange();
    int size;
    public GrayRange getRange() {
        return range;
    }

    public int getSize() {
        return size;
    }

    public GrayAreaParameter setRange(GrayRange range) {
        this.range = range;
        return this;
    }

    public GrayAreaParameter setSize(int size) {
        this.size = size;
        return this;
    }

    public String toJson() {
        return JsonUtils.toJson(this);
    }
}
