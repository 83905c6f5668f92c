/*
 * Holds one touch sample: its MotionEvent action and tool type, the point, an optional predicted
 * point and box, and a group id, with checks that read the action and tool.
 */
package com.vallezo.android.sdk.geometry.data

import android.view.MotionEvent
import com.vallezo.android.sdk.base.data.TouchPoint

data class TouchData(val action: Int,
                     val toolType: Int = MotionEvent.TOOL_TYPE_STYLUS,
                     val touchPoint: TouchPoint,
                     var predictPoint: TouchPoint? = null,
                     var boxInfo: BoxInfo? = null,
                     var groupId: Long = 0
) {

    // Deep copy of the points and box; the group id is reset.
    @JvmOverloads
    fun copy(action: Int = this.action): TouchData = TouchData(action, toolType, touchPoint.copy(), predictPoint?.copy(), boxInfo?.copy())

    /**
     * Gives boxInfo, or a new BoxInfo when it is null, without setting the field.
     */
    fun ensureBoxInfo() = boxInfo ?: BoxInfo()

    /**
     * Only finger and stylus touches get hit-test padding, so mouse, eraser and unknown tools get
     * none.
     */
    fun isEnabledHitTestPadding() = (isFingerToolType() || isStylusToolType())

    fun isFingerToolType() = (toolType == MotionEvent.TOOL_TYPE_FINGER)

    fun isStylusToolType() = (toolType == MotionEvent.TOOL_TYPE_STYLUS)

    /**
     * A touch ends on ACTION_UP or ACTION_CANCEL, while other actions such as ACTION_POINTER_UP do
     * not end it.
     */
    fun isTouchDone() = isTouchUp() || action == MotionEvent.ACTION_CANCEL

    fun isTouchDown() = action == MotionEvent.ACTION_DOWN

    fun isTouchMove() = action == MotionEvent.ACTION_MOVE

    fun isTouchUp() = action == MotionEvent.ACTION_UP

}
