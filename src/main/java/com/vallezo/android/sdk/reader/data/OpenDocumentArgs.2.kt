package com.vallezo.android.sdk.reader.data

/**
 * Null receiver is invalid; otherwise a non-empty path is required.
 */
fun OpenDocumentArgs?.isValid(): Boolean {
    if (this == null) {
        return false
    }
    return path.isNotEmpty()
}
