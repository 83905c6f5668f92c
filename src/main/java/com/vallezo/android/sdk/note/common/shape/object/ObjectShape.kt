/*
 * Base for rectangular object shapes. Hit testing undoes shapeMatrix on the touch point and runs a
 * circle-versus-rectangle test against the untransformed originRect, and testData adds two test
 * points before the base test data is built.
 */
package com.vallezo.android.sdk.note.common.shape.`object`

import com.vallezo.android.sdk.base.extension.invertMatrix
import com.vallezo.android.sdk.note.common.shape.BaseShape
import com.vallezo.android.sdk.note.common.shape.Shape
import com.vallezo.android.sdk.note.common.shape.ShapeTests
import com.vallezo.android.sdk.note.common.utils.HitTestUtils

abstract class ObjectShape : BaseShape() {

    override fun hitTest(x: Float, y: Float, radius: Float): Boolean {
        val inverseMatrix = shapeMatrix.invertMatrix()
        val points = floatArrayOf(x, y)
        inverseMatrix.mapPoints(points)
        return HitTestUtils.circleRectHitTest(originRect, points[0], points[1], radius)
    }

    override fun testData(): Shape {
        ShapeTests.addTestPoints(this, 2)
        return super.testData()
    }
}
