package com.vallezo.android.sdk.universal.editor.events.app

/**
 * Holds one mutable page index, which defaults to zero when omitted.
 */
data class RemovePageEvent(var pageIndex: Int = 0) {
}
