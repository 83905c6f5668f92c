/*
 * Maps a shape list through ShapeUtils.filterResourceExistImageShape for use as an RxJava map
 * step; it holds no state, so one shared instance serves every chain.
 */
package com.vallezo.android.sdk.universal.editor.handler.shape

import com.vallezo.android.sdk.note.common.shape.Shape
import com.vallezo.android.sdk.note.common.utils.ShapeUtils

import io.reactivex.rxjava3.functions.Function

internal object ResourceExistImageShapeFunction : Function<List<Shape>, List<Shape>> {

    override fun apply(it: List<Shape>): List<Shape> = ShapeUtils.filterResourceExistImageShape(it)
}
