/*
 * Adapts GetReferenceShapeAction to an RxJava Function, so a stream of those actions can be mapped
 * to the merged shape list each one produces; SHAPE_MERGER is one shared instance with no fields.
 */
package com.vallezo.android.sdk.universal.editor.action.erase

import com.vallezo.android.sdk.note.common.shape.Shape
import com.vallezo.android.sdk.universal.editor.action.shape.GetReferenceShapeAction

import io.reactivex.rxjava3.functions.Function

class MergeReferenceShapesFunction<T, R> : Function<GetReferenceShapeAction, List<Shape>> {

    fun mergeReferenceShapes(it: GetReferenceShapeAction) : List<Shape> = it.mergeShapeList()

    override fun apply(t: GetReferenceShapeAction): List<Shape> = mergeReferenceShapes(t)

    companion object {
        val SHAPE_MERGER = MergeReferenceShapesFunction<Any, Any>()
    }
}
