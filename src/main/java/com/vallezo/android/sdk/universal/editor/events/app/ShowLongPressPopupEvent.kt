/*
 * Wraps a single immutable TouchPoint as the event's only payload.
 */
package com.vallezo.android.sdk.universal.editor.events.app

import com.vallezo.android.sdk.base.data.TouchPoint

data class ShowLongPressPopupEvent(val touchPoint: TouchPoint)
