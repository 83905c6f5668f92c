package com.vallezo.android.sdk.note.extension

import android.graphics.RectF
import com.vallezo.android.sdk.note.common.document.page.NotePage
import com.vallezo.android.sdk.note.common.shape.Shape
import com.vallezo.android.sdk.note.common.shape.ShapeOptions

val Shape.pointsBoundingRect: RectF
    get() = this.points.boundingRect

/**
 * True only when the shape's layer id equals the page's current layer id.
 */
fun Shape.isShapeOnCurrentLayer(notePage: NotePage) = notePage.pageInfo.currentLayerId == this.layerId

fun Shape.isTagShape() = type == 45

fun Shape.isTapeShape() = type == 39

/**
 * Changes the shapes in place.
 */
fun Collection<Shape>.moveToLayer(targetLayer: Int) = forEach { it.layerId = targetLayer }
/**
 * Visibility is set per shape through ShapeOptions.
 */
fun List<Shape>.setVisible(visible: Boolean) = forEach { ShapeOptions.setVisible(it, visible) }

/**
 * The bounds of the shape's untransformed points (a shape may bound something else, as a reference
 * shape bounds its target).
 */
fun Shape.getPointsBoundingRect(): RectF = pointsBoundingRect
