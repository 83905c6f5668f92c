package com.vallezo.android.sdk.note.common.shape.correct

fun interface ShapeCorrector {

    /**
     * Changes args.shape in place; nothing is returned.
     */
    fun correct(args: ShapeCorrectionArgs)

    companion object {
        // corrector that leaves the shape unchanged
        val emptyShapeCorrector: ShapeCorrector = ShapeCorrector { }
    }
}
