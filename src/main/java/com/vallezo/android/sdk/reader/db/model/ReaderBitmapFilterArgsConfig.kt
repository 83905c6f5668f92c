/*
 * A value counts as applied only when it is strictly above the range minimum.
 */
package com.vallezo.android.sdk.reader.db.model

import org.apache.commons.lang3.Range

data class ReaderBitmapFilterArgsConfig(val range: Range<Int>, val default: Int) {

    fun isApplied(value: Int) = value > range.minimum
}
