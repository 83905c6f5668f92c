/*
 * Erases the shapes of a page that a touch stroke passes over. removeShapesByTouchPointList first
 * narrows the page's shapes by bounding rectangles, then runs a point-level hit test on each
 * remaining candidate through removeShapeIfHit. Each hit shape is removed from the page, and its
 * change is merged into one ChangedShapeBean. fastHitTestPoint skips the rectangle pass and tests
 * a list of shapes that the caller supplies.
 */
package com.vallezo.android.sdk.note.common.document.page

import android.graphics.RectF

import com.vallezo.android.sdk.base.data.TouchPointList
import com.vallezo.android.sdk.base.extension.expand
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.base.utils.RectUtils
import com.vallezo.android.sdk.note.common.data.option.ChangedShapeBean
import com.vallezo.android.sdk.note.common.shape.Shape
import com.vallezo.android.sdk.note.common.shape.ShapeOptions
import com.vallezo.android.sdk.note.common.shape.ShapeTypes
import com.vallezo.android.sdk.note.common.utils.ShapeHitTests

object NotePageHitTest {

    /**
     * Returns true only when the shape's points are hit within radius, and in that case the page's
     * removal record has already been merged into changedShapeBean.
     */
    fun removeShapeIfHit(notePage: NotePage, shape: Shape, changedShapeBean: ChangedShapeBean, touchPointList: TouchPointList, radius: Float): Boolean {
        return if (shape.hitTestPoints(touchPointList, radius)) {
            changedShapeBean.merge(notePage.removeShape(shape))
            true
        } else {
            false
        }
    }

    fun NotePage.fastHitTestPoint(touchPointList: TouchPointList, radius: Float,
                                  fastHitTestPointShapeList: List<Shape>,
                                  changedShapeBean: ChangedShapeBean?): List<Shape> {
        val hitList: List<Shape> = ShapeHitTests.hitTestShapesPoints(fastHitTestPointShapeList, touchPointList, radius)
        Debug.d(javaClass, "total = ${shapeCount}, input = ${fastHitTestPointShapeList.size}, hitList = ${hitList.size}")
        hitList.forEach {
            // changedShapeBean is nullable: each hit shape is removed from the page either way,
            // and only the change record is dropped when it is null.
            val bean = removeShape(it)
            changedShapeBean?.merge(bean)
        }
        return hitList
    }

    fun NotePage.removeShapesByTouchPointList(touchPointList: TouchPointList, radius: Float): ChangedShapeBean {
        val changedShapeBean = ChangedShapeBean()
        val removeShapeList: MutableList<Shape> = mutableListOf()
        val hitTestShapeList: MutableList<Shape> = mutableListOf()
        val size = shapeList.size
        // The touch bounds are widened by radius so that a shape lying within the eraser radius of
        // the stroke, but outside its raw bounds, still passes the coarse check.
        val touchRect = touchPointList.boundingRect.apply { expand(this, radius) }
        // The walk runs from the end of shapeList to the start, so hitTestShapeList holds
        // candidates in reverse list order. Shapes on other layers, hidden shapes and non-erasable
        // shapes are skipped.
        for (index in size - 1 downTo 0) {
            val shape = shapeList[index]
            if (layerIndex != shape.layerId) {
                continue
            }
            if (!ShapeOptions.isVisible(shape) || !ShapeTypes.canErase(shape)) {
                continue
            }
            if (shape.boundingRect.isEmpty) {
                continue
            }
            // The shape's rect is copied so that widening it by half the stroke width does not
            // change the shape's own bounds.
            val boundingRect = RectF(shape.boundingRect)
            expand(boundingRect, shape.strokeWidth / 2)
            if (RectUtils.intersects(touchRect, boundingRect)) {
                hitTestShapeList.add(shape)
            }
        }

        // removeShape is only called in this second pass, after the index loop over shapeList has
        // finished.
        hitTestShapeList.forEach {
            if (removeShapeIfHit(this, it, changedShapeBean, touchPointList, radius)) {
                removeShapeList.add(it)
            }
        }
        // The result carries every merged change and also the list of shapes that were actually
        // removed.
        return changedShapeBean.setRemoveShapeList(removeShapeList)
    }


    // Plain-call forms of the extensions above, as callers pass the receiver first.

    @JvmName("removeShapesByTouchPointListOfNotePage") fun removeShapesByTouchPointList(receiver: NotePage, touchPointList: TouchPointList, radius: Float): ChangedShapeBean = receiver.removeShapesByTouchPointList(touchPointList, radius)
}
