/*
 * Carries one flag that turns text underline on or off, compared by value.
 */
package com.vallezo.android.sdk.universal.editor.events.note

data class TextUnderlineEvent(
        val enable: Boolean,
)
