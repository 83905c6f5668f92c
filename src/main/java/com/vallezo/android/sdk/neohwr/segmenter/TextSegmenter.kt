/*
 * Passes the shapes array to native segmentation, which fills the given result. The Boolean comes
 * straight from native code.
 */
package com.vallezo.android.sdk.neohwr.segmenter

/**
 * Native-backed segmenter entry point.
 */
object TextSegmenter {
    init {
        System.loadLibrary("neo_hwr_jni")
    }

    private external fun nativeSegment(push: Array<InputShape>, ret: TextSegmentResult): Boolean

    fun segment(shapes: Array<InputShape>, result: TextSegmentResult): Boolean {
        return nativeSegment(shapes, result)
    }
}
