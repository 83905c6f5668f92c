/*
 * Carries one requested text size as a float, compared by value as a data class.
 */
package com.vallezo.android.sdk.universal.editor.events.note

data class TextSizeEvent(
        val textSize: Float
)
