/*
 * Carries a touch point, erase radius and integer erase type together.
 */
package com.vallezo.android.sdk.universal.editor.events.note

import com.vallezo.android.sdk.base.data.TouchPoint

class ShowEraseViewEvent(val touchPoint: TouchPoint, val eraseRadius: Float, val eraseType: Int)
