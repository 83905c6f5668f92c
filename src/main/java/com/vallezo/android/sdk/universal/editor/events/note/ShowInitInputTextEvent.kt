/*
 * Carries text to insert and the touch point where it goes.
 */
package com.vallezo.android.sdk.universal.editor.events.note

import com.vallezo.android.sdk.base.data.TouchPoint

/**
 * createNew defaults to false and editForAll to true when omitted.
 */
data class ShowInitInputTextEvent(val textToInsert: String,
                                  val insertPoint: TouchPoint,
                                  val createNew : Boolean = false,
                                  val editForAll: Boolean = true)
