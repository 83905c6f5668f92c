package com.vallezo.android.sdk.note.common.utils

import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Region
import com.vallezo.android.sdk.base.data.TouchPoint
import com.vallezo.android.sdk.base.data.TouchPointList
import com.vallezo.android.sdk.note.common.data.erase.EraseBean
import com.vallezo.android.sdk.note.common.data.shape.SplitShapeResult
import com.vallezo.android.sdk.note.common.shape.fill.FillShape

/**
 * Erases a fill shape rect by rect: a fill rect the eraser touches goes, the others stay together
 * in one new fill shape. Nothing touched gives an empty result; everything touched erases the
 * shape.
 */
object FillShapeSplitter {

    fun split(shape: FillShape, eraseBean: EraseBean): SplitShapeResult {
        val result = SplitShapeResult()
        val erasePath = eraseBean.getErasePath()
        val keptPoints = TouchPointList()
        val erasedPoints = TouchPointList()
        shape.ensureUpdateFillRectList().forEach { rect ->
            // The rects are in shape space, the eraser in page space.
            val pageRect = RectF(rect).also { shape.shapeMatrix?.mapRect(it) }
            val target = if (intersects(erasePath, pageRect)) erasedPoints else keptPoints
            target.add(TouchPoint(rect.left, rect.top))
            target.add(TouchPoint(rect.right, rect.bottom))
        }
        if (erasedPoints.isEmpty()) {
            return result
        }
        if (keptPoints.isEmpty()) {
            result.shapeErased = true
            return result
        }
        result.splitShapes = ShapeCopyUtils.cloneNewShapes(listOf(keptPoints), shape, shape.type)
        if (eraseBean.isCutShape) {
            result.removeShapes = ShapeCopyUtils.cloneNewShapes(listOf(erasedPoints), shape, shape.type)
        }
        return result
    }

    private fun intersects(path: android.graphics.Path, rect: RectF): Boolean {
        val clip = Rect()
        rect.roundOut(clip)
        if (clip.isEmpty) {
            clip.right = clip.left + 1
            clip.bottom = clip.top + 1
        }
        val region = Region()
        region.setPath(path, Region(clip))
        return !region.isEmpty
    }
}
