package com.vallezo.android.sdk.reader.api;

/**
 * What a renderer can do. Only scaling must be answered; the text adjustments default to false and
 * the reflowing plugins turn on those they support.
 */
public interface ReaderRendererFeatures {

    boolean supportScale();

    default boolean supportFontSizeAdjustment() {
        return false;
    }

    default boolean supportTypefaceAdjustment() {
        return false;
    }

    default boolean supportFontGammaAdjustment() {
        return false;
    }

    default boolean supportFontEmboldenAdjustment() {
        return false;
    }

    default boolean supportFontEnhancementAdjustment() {
        return false;
    }

    default boolean supportLetterSpacingAdjustment() {
        return false;
    }

    default boolean supportChangeWritingMode() {
        return false;
    }

    default boolean supportCssOriginStyle() {
        return false;
    }

    default boolean supportRenderPageLink() {
        return false;
    }
}
