/*
 * Carries a text, an offset into it and a granularity to the native engine_sdk library, which
 * expands the position into a selection range. The library loads once, when the class initializes,
 * before any native call.
 */
package com.vallezo.engine.sdk;

public class VisiblePosition {
    static {
        System.loadLibrary("engine_sdk");
    }

    TextGranularity granularity = TextGranularity.kWord;

    private native String nativeExpandWithGranularity(String value);

    int offset;

    String text;

    /**
     * Serializes this object to JSON, passes it to native code and parses the returned JSON as a
     * SelectionRange.
     */
    public SelectionRange expandWithGranularity() {
        return SelectionRange.fromJson(nativeExpandWithGranularity(toJson()));
    }

    public TextGranularity getGranularity() {
        return granularity;
    }

    public int getOffset() {
        return offset;
    }

    public String getText() {
        return text;
    }

    public VisiblePosition setGranularity(TextGranularity granularity) {
        this.granularity = granularity;
        return this;
    }

    public VisiblePosition setOffset(int offset) {
        this.offset = offset;
        return this;
    }

    public VisiblePosition setText(String text) {
        this.text = text;
        return this;
    }

    public String toJson() {
        return JsonUtils.toJson(this);
    }
}
