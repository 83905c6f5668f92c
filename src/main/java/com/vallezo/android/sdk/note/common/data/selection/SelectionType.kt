/*
 * Integer codes for the selection type. Only RECT has a dedicated check.
 */
package com.vallezo.android.sdk.note.common.data.selection

object SelectionType {
    const val SMART = 0
    const val FREE = 1
    const val RECT = 2
    fun isRectSelection(selectionType: Int): Boolean {
        return selectionType == RECT
    }
}
