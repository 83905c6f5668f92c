/*
 * Data class wrapping one TouchPoint; equality and hashCode come from that single field.
 */
package com.vallezo.android.sdk.universal.editor.events.app

import com.vallezo.android.sdk.base.data.TouchPoint

data class TouchCancelEvent(
    val touchPoint: TouchPoint,
)
