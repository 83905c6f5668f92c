package com.vallezo.android.sdk.universal.editor.events.app

/**
 * Marker type with no fields; as a plain class, equality is by identity.
 */
class ScaleEndEvent {
}
