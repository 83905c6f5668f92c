/*
 * Replaces any upstream value with the captured shape list, returning that same list on every
 * call.
 */
package com.vallezo.android.sdk.universal.editor.handler.shape

import com.vallezo.android.sdk.note.common.shape.Shape

import io.reactivex.rxjava3.functions.Function

internal class ShapeListPassthroughFunction(private val shapes: List<Shape>): Function<Any, List<Shape>> {

    override fun apply(it: Any): List<Shape> = shapes
}
