/*
 * Tracks one shape through page flushing by pairing its reference with the render context and the
 * page box it was drawn against, and by recording whether the normal and high-quality page flushes
 * have finished. Cached shape data is cleared only once both flags are set, unless the clear is
 * forced. When segmentStash is set, stashing yields a deep copy that later edits to the live shape
 * cannot reach.
 */
package com.vallezo.android.sdk.universal.editor.data

import android.graphics.Matrix
import com.vallezo.android.sdk.geometry.data.BoxInfo
import com.vallezo.android.sdk.note.common.data.render.RenderContext
import com.vallezo.android.sdk.note.common.utils.ShapeCopyUtils
import com.vallezo.android.sdk.note.common.utils.ShapeCopyUtils.deepCopy

class ShapeFlushInfo(val shapeReference: FlushShapeReference, val renderContext: RenderContext, val virtualPageBoxInfo: BoxInfo) {
    var isPageHighQualityFlushFinish: Boolean = false
    var isPageNormalFlushFinish: Boolean = false
    var segmentStash: Boolean = false

    var addVerifyId: Boolean = true
    fun shapeId(): String = shapeReference.shape.shapeUniqueId

    fun isCanClearCache(): Boolean {
        return isPageNormalFlushFinish && isPageHighQualityFlushFinish
    }

    private fun cloneSegmentShapeFlushInfo(): ShapeFlushInfo {
        val shape = shapeReference.shape.deepCopy()
        shape.cloneLowLatencyData(shapeReference.shape)
        val shapeFlushInfo = ShapeFlushInfo(FlushShapeReference(shape), renderContext, virtualPageBoxInfo.copy())
        shapeFlushInfo.isPageNormalFlushFinish = isPageNormalFlushFinish
        shapeFlushInfo.isPageHighQualityFlushFinish = isPageHighQualityFlushFinish
        shapeFlushInfo.addVerifyId = addVerifyId
        return shapeFlushInfo
    }

    /**
     * Without segmentStash the same instance comes back. The clone shares renderContext, copies
     * the box and both flush flags, and leaves its own segmentStash false.
     */
    fun stashShapeFlushInfo(): ShapeFlushInfo {
        if (!segmentStash) {
            return this
        }
        return cloneSegmentShapeFlushInfo()
    }

    fun clearShapeCacheDataIf(): Boolean {
        return if (isCanClearCache()) {
            shapeReference.clearOnPageFlushFinish()
        } else {
            false
        }
    }

    /**
     * Scales first, then translates. For example, actualScale going from 2 to 3 gives scale 1.5,
     * and visibleRect.left going from 100 to 40 gives dx -60.
     */
    fun createFlushMatrix(newVirtualPageBoxInfo: BoxInfo): Matrix {
        val matrix = Matrix()
        val scale = newVirtualPageBoxInfo.actualScale / this.virtualPageBoxInfo.actualScale
        val dx = newVirtualPageBoxInfo.visibleRect.left - this.virtualPageBoxInfo.visibleRect.left
        val dy = newVirtualPageBoxInfo.visibleRect.top - this.virtualPageBoxInfo.visibleRect.top
        matrix.postScale(scale, scale)
        matrix.postTranslate(dx, dy)
        return matrix
    }

    /**
     * Ignores both flush flags.
     */
    fun forceClearShapeCacheData() {
        shapeReference.shape.clearLowLatencyData()
    }
}
