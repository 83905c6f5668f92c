/*
 * Carries the input for one correction: the shape whose matrix is changed, the candidate guideline
 * pairs, the transform action that ShapeCorrectorFactory switches on, and the render matrix whose
 * inverse maps guidelines back to shape space.
 */
package com.vallezo.android.sdk.note.common.shape.correct

import android.graphics.Matrix
import com.vallezo.android.sdk.base.data.TouchPoint
import com.vallezo.android.sdk.geometry.data.Guideline
import com.vallezo.android.sdk.note.common.data.shape.ShapeTransformAction
import com.vallezo.android.sdk.note.common.shape.universal.UniversalShape

class ShapeCorrectionArgs {
    var shape: UniversalShape = UniversalShape()
    var alignedPairs: List<Pair<Guideline, Guideline>> = ArrayList()
    var paralleledPairs: List<Pair<Guideline, Guideline>> = ArrayList()
    var transformAction: ShapeTransformAction = ShapeTransformAction.Undefined
    var transformPoint: TouchPoint = TouchPoint.empty
    var renderMatrix: Matrix = Matrix()
}
