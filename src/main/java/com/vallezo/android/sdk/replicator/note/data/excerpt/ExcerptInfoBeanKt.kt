/*
 * Null-safe check for vertical writing mode; a null bean or mode returns false.
 */
@file:JvmName("ExcerptInfoBeanKt")

package com.vallezo.android.sdk.replicator.note.data.excerpt

fun ExcerptInfoBean?.isVertical(): Boolean {
    return this?.writingMode?.isVertical() ?: false
}
