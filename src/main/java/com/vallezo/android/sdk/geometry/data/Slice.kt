/*
 * Null-tolerant helpers over SliceInfo: a one-line debug description that prints "null" for a null
 * slice, and validity checks that treat a null slice as invalid.
 */
package com.vallezo.android.sdk.geometry.data

import com.vallezo.android.sdk.base.extension.toSimpleNameString

fun SliceInfo?.getDebugString(): String {
    return if (this == null) {
        "null"
    } else
        "${this.toSimpleNameString()}, type = $type, id = ${boxInfo.id}, actualScale = ${boxInfo.actualScale}, isValid = ${isValid()}, isHighQuality = $isHighQuality, state = $state"
}

fun SliceInfo?.isValid(): Boolean = if (this == null) false else safeBitmap.isValid()

/**
 * True only for CONTENT_NOTE slices whose bitmap is valid.
 */
fun SliceInfo?.isValidContentNote(): Boolean = if (this == null) false else isContentNote() && safeBitmap.isValid()
