package com.vallezo.android.sdk.universal.editor.events.app

/**
 * Carries a single selected flag; as a plain class, equality is by identity.
 */
class RulerToolEvent(val selected: Boolean) {
}
