/*
 * Filters a shape list down to pen shapes and splits it into batches. Under 200 pen shapes form
 * one batch; otherwise the shapes are spread greedily over four groups so that each group holds a
 * similar total point count. Callers read the result from batchShapeList after execute.
 */
package com.vallezo.android.sdk.note.request.page

import com.vallezo.android.sdk.base.extension.safeAdd
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.note.NoteBundle
import com.vallezo.android.sdk.note.common.shape.Shape
import com.vallezo.android.sdk.note.common.shape.ShapeTypes
import com.vallezo.android.sdk.note.request.BaseRxNoteRequest

class SplitNotePageRenderShapesRequest(noteBundle: NoteBundle,
                                       shapeList: List<Shape>) : BaseRxNoteRequest(noteBundle) {

    private var shapes: List<Shape> = shapeList

    var batchShapeList: List<List<Shape>> = mutableListOf()

    override fun execute(noteBundle: NoteBundle) {
        shapes = shapes.filter { ShapeTypes.isPenShape(it) }
        if (shapes.size < MIN_BATCH_LIMIT) {
            batchShapeList.safeAdd(shapes)
            return
        }
        val pointsCountInGroup = IntArray(4)
        val shapeListInGroup = ArrayList<MutableList<Shape>>(4).also {
            for (index in 0 until 4) {
                it.add(mutableListOf())
            }
        }
        // Each shape goes to the group that currently holds the fewest points.
        shapes.forEach { shape ->
            val groupIndex = pointsCountInGroup.indexOf(pointsCountInGroup.minOrNull() ?: 0)
            shapeListInGroup[groupIndex].add(shape)
            pointsCountInGroup[groupIndex] += shape.points.size
        }
        batchShapeList = shapeListInGroup.toMutableList()
        Debug.d(SplitNotePageRenderShapesRequest::class.java, "pointsCountInGroup:${pointsCountInGroup.contentToString()}")
    }

    companion object {
        const val MIN_BATCH_LIMIT = 200
    }
}
