/*
 * Two layout kinds, with null-safe checks that return false for null.
 */
package com.vallezo.android.sdk.reader.data

enum class DocLayoutType {
    TEXT_REFLOW,
    FIXED
}

fun DocLayoutType?.isFixed() = this == DocLayoutType.FIXED

fun DocLayoutType?.isTextReflow() = this == DocLayoutType.TEXT_REFLOW
