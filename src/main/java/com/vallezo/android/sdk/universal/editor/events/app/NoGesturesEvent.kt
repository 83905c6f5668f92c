/*
 * Wraps one TouchPoint as a read-only value, with generated equals, hashCode and copy.
 */
package com.vallezo.android.sdk.universal.editor.events.app

import com.vallezo.android.sdk.base.data.TouchPoint

data class NoGesturesEvent(val touchPoint: TouchPoint)
