/*
 * Wraps one TouchData value that is passed in as a down point.
 */
package com.vallezo.android.sdk.universal.editor.events.note

import com.vallezo.android.sdk.geometry.data.TouchData

class AppendShapeDownPointEvent(val touchData: TouchData)
