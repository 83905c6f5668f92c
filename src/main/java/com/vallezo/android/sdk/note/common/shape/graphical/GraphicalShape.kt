/*
 * Base for shapes drawn from a single path. render strokes the path given by ShapeRenders and then
 * applies the fill to that same path. Low-latency rendering reuses the same drawing, and erasing
 * and test data are handed to shared helpers.
 */
package com.vallezo.android.sdk.note.common.shape.graphical

import android.graphics.Path

import com.vallezo.android.sdk.note.common.data.erase.EraseBean
import com.vallezo.android.sdk.note.common.data.render.RenderContext
import com.vallezo.android.sdk.note.common.data.shape.SplitShapeResult
import com.vallezo.android.sdk.note.common.shape.BaseShape
import com.vallezo.android.sdk.note.common.shape.Shape
import com.vallezo.android.sdk.note.common.shape.ShapeRenders
import com.vallezo.android.sdk.note.common.shape.ShapeTests
import com.vallezo.android.sdk.note.common.utils.GraphicalShapeSplitter

abstract class GraphicalShape :
    BaseShape() {

    /**
     * Returns false without drawing when the shape misses the clip rectangle. The stroke style is
     * set on the shared paint before the path is drawn, and the fill is applied after the stroke.
     */
    override fun render(renderContext: RenderContext): Boolean {
        if (!isIntersectClipRect(renderContext)) {
            return false
        }
        (ShapeRenders::applyStrokeStyle)(this, renderContext)
        val renderPath: Path = (ShapeRenders::getRenderPath)(this, renderContext)
        renderContext.canvas.drawPath(renderPath, renderContext.paint)
        (ShapeRenders::renderFillColor)(this, renderContext, renderPath)
        return true
    }

    override fun lowLatencyRender(renderContext: RenderContext): Boolean {
        return render(renderContext)
    }

    @Throws(CloneNotSupportedException::class)
    override fun split(eraseBean: EraseBean): SplitShapeResult {
        return GraphicalShapeSplitter.split(this, eraseBean)
    }

    /**
     * Adds two test points before the base class builds its test data.
     */
    override fun testData(): Shape {
        ShapeTests.addTestPoints(this, 2)
        return super.testData()
    }
}
