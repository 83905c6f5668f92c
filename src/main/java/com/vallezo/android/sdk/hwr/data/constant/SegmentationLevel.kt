/*
 * Numbered segmentation levels, from finest to coarsest: CHAR 1 through PAGE 5.
 */
package com.vallezo.android.sdk.hwr.data.constant

object SegmentationLevel {
    const val CHAR: Int = 1

    const val RUN: Int = 2

    const val LINE: Int = 3

    const val BLOCK: Int = 4

    const val PAGE: Int = 5
}
