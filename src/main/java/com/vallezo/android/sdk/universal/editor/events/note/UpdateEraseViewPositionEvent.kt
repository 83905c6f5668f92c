/*
 * Carries the touch point at which the erase view should be repositioned.
 */
package com.vallezo.android.sdk.universal.editor.events.note

import com.vallezo.android.sdk.base.data.TouchPoint

class UpdateEraseViewPositionEvent(val touchPoint: TouchPoint)
