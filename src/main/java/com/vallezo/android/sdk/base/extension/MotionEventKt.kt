/*
 * Helpers that sort a MotionEvent by its masked action and by the tool of its first pointer, and
 * log it while debugging. Each check is a plain extension function. A property form wraps the
 * function for Kotlin, and a top-level function taking the event serves Java callers.
 */
package com.vallezo.android.sdk.base.extension

import android.view.MotionEvent
import com.vallezo.android.sdk.base.utils.Debug

/**
 * Compares actionMasked, so the pointer-index bits are dropped; a second finger's
 * ACTION_POINTER_DOWN is a different action and gives false.
 */
fun MotionEvent.isDownAction(): Boolean = actionMasked == MotionEvent.ACTION_DOWN

fun MotionEvent.isUpAction(): Boolean = actionMasked == MotionEvent.ACTION_UP

fun MotionEvent.isCancelAction(): Boolean = actionMasked == MotionEvent.ACTION_CANCEL

/**
 * The event that ends a gesture: up or cancel.
 */
fun MotionEvent.isDoneAction(): Boolean = isUpAction() || isCancelAction()

/**
 * The getter needs its own JVM name, since it would otherwise clash with the isDownAction()
 * function of the same signature.
 */
val MotionEvent.isDownAction: Boolean
    @JvmName("isDownActionValue") get() = isDownAction()

val MotionEvent.isUpAction: Boolean
    @JvmName("isUpActionValue") get() = isUpAction()

val MotionEvent.isCancelAction: Boolean
    @JvmName("isCancelActionValue") get() = isCancelAction()

@JvmName("isDownActionOf")
fun isDownAction(event: MotionEvent): Boolean = event.isDownAction()

@JvmName("isUpActionOf")
fun isUpAction(event: MotionEvent): Boolean = event.isUpAction()

@JvmName("isCancelActionOf")
fun isCancelAction(event: MotionEvent): Boolean = event.isCancelAction()

/**
 * The tool of the first pointer.
 */
fun getToolType(event: MotionEvent): Int =
    if (event.pointerCount > 0) event.getToolType(0) else MotionEvent.TOOL_TYPE_UNKNOWN

/**
 * Only the first pointer counts; the eraser end of a pen gives false here but true in
 * isPenTouchType.
 */
fun MotionEvent.isStylusTouchType(): Boolean = getToolType(this) == MotionEvent.TOOL_TYPE_STYLUS

/**
 * Drawn by a pen: its tip or its eraser end.
 */
fun MotionEvent.isPenTouchType(): Boolean {
    val toolType = getToolType(this)
    return toolType == MotionEvent.TOOL_TYPE_STYLUS || toolType == MotionEvent.TOOL_TYPE_ERASER
}

val MotionEvent.isPenTouchType: Boolean
    @JvmName("isPenTouchTypeValue") get() = isPenTouchType()

@JvmName("isPenTouchTypeOf")
fun isPenTouchType(event: MotionEvent): Boolean = event.isPenTouchType()

fun MotionEvent.isFingerTouch(): Boolean = getToolType(this) == MotionEvent.TOOL_TYPE_FINGER

@JvmName("isFingerTouchOf")
fun isFingerTouch(event: MotionEvent): Boolean = event.isFingerTouch()

/**
 * Logs the event while debug logging is on.
 */
fun reportMotionEvent(event: MotionEvent) {
    // The flag is checked first, so the message is built only while logging is on.
    if (Debug.debug) {
        Debug.d(
            "MotionEvent",
            "action=${MotionEvent.actionToString(event.actionMasked)}, toolType=${getToolType(event)}, " +
                "x=${event.x}, y=${event.y}, pointers=${event.pointerCount}, time=${event.eventTime}"
        )
    }
}
