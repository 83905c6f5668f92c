/*
 * Carries the offset a touch step produces and whether guide-line stickiness is active; the
 * companion factory fills the non-sticky case from the previous and current touch points.
 */
package com.vallezo.android.sdk.geometry.data

import com.vallezo.android.sdk.base.data.TouchPoint
import com.vallezo.android.sdk.geometry.utils.GeometryUtils

class ShapeGuideLineConsumeResult {

    companion object {
        /**
         * 创建非粘性结果
         */
        fun createNonStickyResult(touchPoint: TouchPoint, lastPoint: TouchPoint): ShapeGuideLineConsumeResult {
            // A new result starts at zero offset and non-sticky, then gets its fields set.
            val result = ShapeGuideLineConsumeResult()
            val offset = GeometryUtils.getOffsetTo(lastPoint, touchPoint)
            result.dx = offset[0]
            result.dy = offset[1]
            result.isStickyState = false
            return result
        }
    }

    /**
     * 位移量
     */
    var dx = 0f
    var dy = 0f

    /**
     * 是否进入引导线粘性状态
     */
    var isStickyState = false
}
