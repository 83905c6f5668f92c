/*
 * Wraps a single immutable Boolean flag, isLongPressActive, as the event's only payload.
 */
package com.vallezo.android.sdk.universal.editor.events.app

data class StylusLongPressEvent(val isLongPressActive: Boolean)
