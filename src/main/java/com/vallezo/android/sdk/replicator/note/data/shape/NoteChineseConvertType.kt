package com.vallezo.android.sdk.replicator.note.data.shape

/**
 * Conversion between simplified and traditional Chinese for typed text.
 */
enum class NoteChineseConvertType {
    NONE,
    S_TO_T,
    T_TO_S,
}
