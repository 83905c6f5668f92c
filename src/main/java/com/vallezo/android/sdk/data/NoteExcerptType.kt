/*
 * Two-value tag telling text excerpts apart from rectangle excerpts.
 */
package com.vallezo.android.sdk.data

enum class NoteExcerptType {
    TEXT_EXCERPT,
    RECT_EXCERPT
}
