/*
 * Mutable text box settings: two nullable limit rects plus flags, where isRtl and
 * enableHandleTouchEvent start true and the other flags start false.
 */
package com.vallezo.android.sdk.textbox.data

import android.graphics.RectF

class TextBoxProperties {

    // 拖拽的约束区域
    var touchLimitRect: RectF? = null
    // 约束区域
    var limitRect: RectF? = null
    // 是否竖排
    var isVertical: Boolean = false
    // 移动时是否需要限制在边界内
    var isLimitTranslateRect: Boolean = false
    var isRtl: Boolean = true
    var enableHandleTouchEvent: Boolean = true

}
