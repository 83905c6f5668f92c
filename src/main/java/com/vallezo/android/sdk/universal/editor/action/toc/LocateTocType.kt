package com.vallezo.android.sdk.universal.editor.action.toc

/**
 * Selects the chapter at, before or after a position.
 */
enum class LocateTocType {
    CURRENT,
    PREV,
    NEXT
}
