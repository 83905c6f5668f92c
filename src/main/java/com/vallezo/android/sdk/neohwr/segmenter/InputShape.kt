package com.vallezo.android.sdk.neohwr.segmenter

/**
 * Input shape for segmentation.
 */
open class InputShape {
    /**
     * Starts as an empty array rather than null, so readers need no null check.
     */
    var points: FloatArray = FloatArray(0)
}
