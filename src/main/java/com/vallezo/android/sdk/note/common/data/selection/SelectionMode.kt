/*
 * Two-state mode for selection, with helpers that test which state is current.
 */
package com.vallezo.android.sdk.note.common.data.selection

enum class SelectionMode {
    SELECTION,
    TRANSFORM;

    fun isSelectionMode(): Boolean {
        return this == SELECTION
    }

    fun isTransformMode(): Boolean {
        return this == TRANSFORM;
    }
}
