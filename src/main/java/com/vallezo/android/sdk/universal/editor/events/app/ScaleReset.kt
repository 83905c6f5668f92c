package com.vallezo.android.sdk.universal.editor.events.app

/**
 * Carries one float scale; as a plain class, equality is by identity.
 */
class ScaleReset(val scale: Float) {
}
