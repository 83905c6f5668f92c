package com.vallezo.android.sdk.universal.editor.events.note

/**
 * disable and abort current editing
 */
class AbortEditTextEvent {
}
