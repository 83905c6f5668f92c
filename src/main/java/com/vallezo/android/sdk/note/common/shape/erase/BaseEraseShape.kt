/*
 * Shared base for eraser shapes. It gives the display-scaled stroke width, a selection drawing in
 * plain white, and test data of 100 points.
 */
package com.vallezo.android.sdk.note.common.shape.erase

import android.graphics.Color
import com.alibaba.fastjson2.annotation.JSONField
import com.vallezo.android.sdk.note.common.data.render.RenderContext
import com.vallezo.android.sdk.note.common.shape.BaseShape
import com.vallezo.android.sdk.note.common.shape.Shape
import com.vallezo.android.sdk.note.common.shape.ShapeRenders
import com.vallezo.android.sdk.note.common.shape.ShapeTests

abstract class BaseEraseShape : BaseShape() {

    /**
     * Excluded from fastjson in both directions. For example, a stroke width of 4 at display scale
     * 2 renders 8 wide.
     */
    @JSONField(deserialize = false, serialize = false)
    open fun getRenderStrokeWidth(renderContext: RenderContext?): Float {
        return strokeWidth * ShapeRenders.getDisplayScale(this, renderContext)
    }

    open fun selectionRender(renderContext: RenderContext) {
        ShapeRenders.applyStrokeStyle(this, renderContext)
        renderContext.paint.color = Color.WHITE
        // Clearing the transfer mode draws the path with normal source-over painting, whatever
        // mode was set before.
        renderContext.paint.xfermode = null
        ShapeRenders.drawPath(this, renderContext)
    }

    override fun testData(): Shape {
        ShapeTests.addTestPoints(this, 100)
        return super.testData()
    }
}
