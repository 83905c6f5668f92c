/*
 * Holds the source index, target index and flags for moving one page.
 */
package com.vallezo.android.sdk.universal.editor.data

data class MovePageArgs(
    var fromIndex: Int = 0,
    var toIndex: Int = 0,
    var insertBefore: Boolean = false,
    var scrollToNewPosition: Boolean = true
)
