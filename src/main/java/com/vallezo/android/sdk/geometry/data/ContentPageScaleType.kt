package com.vallezo.android.sdk.geometry.data

/**
 * Declaration order sets the ordinals: ORIGIN is 0, SCALE_CONTENT_TO_PAGE is 1.
 */
enum class ContentPageScaleType {

    /**
     * The screen and the content page are in 1:1 state
     */
    ORIGIN,

    /**
     * Zoom out the content page to the scale size of the page, where the content may be clipped
     * This is used when documents are opened
     */
    SCALE_CONTENT_TO_PAGE
}
