/*
 * Chooses DefaultShapeCorrector for translate, rotation and drag actions, and the no-op corrector
 * for every other action, including Undefined.
 */
package com.vallezo.android.sdk.note.common.shape.correct

import com.vallezo.android.sdk.note.common.data.shape.ShapeTransformAction

object ShapeCorrectorFactory {

    fun create(args: ShapeCorrectionArgs): ShapeCorrector {
        return when (args.transformAction) {
            ShapeTransformAction.Translate,
            ShapeTransformAction.Rotation,
            ShapeTransformAction.Drag -> DefaultShapeCorrector()
            else -> ShapeCorrector.emptyShapeCorrector
        }
    }
}
