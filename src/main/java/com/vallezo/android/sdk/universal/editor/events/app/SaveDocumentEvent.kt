package com.vallezo.android.sdk.universal.editor.events.app

/**
 * Carries a destroy flag that is true when no argument is given.
 */
data class SaveDocumentEvent(val destroy: Boolean = true) {
}
