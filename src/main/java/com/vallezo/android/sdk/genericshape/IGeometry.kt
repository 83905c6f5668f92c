/*
 * Sets the contract that every shape geometry fulfils. Implementers must provide a render path, a
 * fill path, selection points, rebuilding from selection points, and scaling. The default bounding
 * rectangle is computed from the selection points. Every drawing, styling and erase hook has a
 * default that does nothing, and by default split reports the whole shape as erased.
 */
package com.vallezo.android.sdk.genericshape

import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF

import com.alibaba.fastjson2.annotation.JSONField
import com.caverock.androidsvg.SVGParseException
import com.vallezo.android.sdk.base.data.TouchPoint
import com.vallezo.android.sdk.base.data.TouchPointList
import com.vallezo.android.sdk.genericshape.erase.EraseBean
import com.vallezo.android.sdk.genericshape.erase.SplitShapeResult

import java.io.IOException

interface IGeometry {
    fun loadRenderPath(): Path

    fun getFillPath(): Path

    /**
     * Excluded from fastjson reading and writing, so this derived value is never stored as a
     * property.
     */
    @JSONField(deserialize = false, serialize = false)
    fun getBoundingRect(): RectF {
        val list = loadSelectionPoints()
        return TouchPointList.getBoundingRect(list)
    }

    fun loadSelectionPoints(): List<TouchPoint>

    fun updateBySelectionPoints(list: List<TouchPoint>)

    fun scaleSelectionPoints(scaleX: Float, scaleY: Float)

    fun draw(canvas: Canvas, matrix: Matrix?) {}

    fun draw(canvas: Canvas, matrix: Matrix?, strokePaint: Paint, fillPaint: Paint?) {}

    fun draw(renderContext: GeoRenderContext) {}

    @Throws(SVGParseException::class, IOException::class)
    fun draw(drawContext: DrawContext) {}

    fun applyStrokeWidth(width: Float) {}

    fun applyStrokeColor(color: Int) {}

    fun applyFillColor(color: Int) {}

    fun enableFillColor(enable: Boolean) {}

    /**
     * Defaults to true, so fill stays enabled unless an implementer overrides this.
     */
    @JSONField(deserialize = false, serialize = false)
    fun isEnableFillColor(): Boolean {
        return true
    }

    fun erase(renderContext: GeoRenderContext) {}

    /**
     * By default a split does not cut the shape and marks all of it as erased.
     */
    fun split(eraseBean: EraseBean):SplitShapeResult {
        val result = SplitShapeResult()
        result.setShapeErased(true)
        return result
    }
}
