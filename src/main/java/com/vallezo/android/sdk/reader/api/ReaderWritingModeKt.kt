package com.vallezo.android.sdk.reader.api

/**
 * This works on a nullable receiver, so null gives false, as do UNKNOWN and HORIZONTAL. Both
 * vertical directions count.
 */
fun ReaderWritingMode?.isVertical(): Boolean {
    return this == ReaderWritingMode.VERTICAL_LR || this == ReaderWritingMode.VERTICAL_RL
}

/**
 * The same check in plain call form, as the fixed-page text helper calls it.
 */
@JvmName("isVerticalMode")
fun isVertical(mode: ReaderWritingMode?): Boolean = mode.isVertical()
