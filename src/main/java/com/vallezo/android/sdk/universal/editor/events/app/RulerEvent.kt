package com.vallezo.android.sdk.universal.editor.events.app

/**
 * Marker type that carries no data, so only its type matters.
 */
class RulerEvent {
}
