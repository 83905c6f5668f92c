/*
 * Declares hooks that adjust raw motion events, pen drawing args and touch data before the editor
 * uses them.
 */
package com.vallezo.android.sdk.universal.editor.gesture

import android.view.MotionEvent

import com.vallezo.android.sdk.geometry.data.TouchData
import com.vallezo.android.sdk.note.common.data.NoteDrawingArgs

interface TouchEventTransformer {

    fun processMotionEvent(motionEvent: MotionEvent): MotionEvent

    fun processPenArgs(args: NoteDrawingArgs, touchData: TouchData): NoteDrawingArgs

    fun processTouchData(motionEvent: MotionEvent, touchData: TouchData): TouchData
}
