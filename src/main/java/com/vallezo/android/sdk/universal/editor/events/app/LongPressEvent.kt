/*
 * Wraps one TouchPoint as a read-only value; equality follows the TouchPoint's own equals.
 */
package com.vallezo.android.sdk.universal.editor.events.app

import com.vallezo.android.sdk.base.data.TouchPoint

data class LongPressEvent(val touchPoint: TouchPoint)
