package com.vallezo.android.sdk.universal.editor.events.app

/**
 * Carries one enable flag; data-class equality compares only that flag.
 */
data class ScaleEnableEvent(val enable: Boolean) {
}
