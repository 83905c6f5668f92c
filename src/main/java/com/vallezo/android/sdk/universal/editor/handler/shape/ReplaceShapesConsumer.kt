/*
 * On any shape list emission, replaces the bean's shapes with the list captured at construction;
 * the emitted list is discarded.
 */
package com.vallezo.android.sdk.universal.editor.handler.shape

import com.vallezo.android.sdk.note.common.data.shape.ShapeTransformBean
import com.vallezo.android.sdk.note.common.shape.Shape

import io.reactivex.rxjava3.functions.Consumer

internal class ReplaceShapesConsumer(private val bean: ShapeTransformBean, private val shapes: List<Shape>): Consumer<List<Shape>> {

    override fun accept(it: List<Shape>) {
        bean.replaceShapes(shapes)
    }
}
