package com.vallezo.android.sdk.universal.editor.events.app

/**
 * Carries page identifiers in a mutable property, with element-by-element equality.
 */
data class RemovePagesEvent(var pageIdList: List<String>) {
}
