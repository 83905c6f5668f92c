@file:OptIn(ExperimentalContracts::class)

package com.vallezo.android.sdk.base.extension

import android.graphics.Matrix
import android.graphics.PointF
import android.graphics.RectF
import com.vallezo.android.sdk.base.data.MatrixValues
import com.vallezo.android.sdk.base.data.TouchPoint
import kotlin.contracts.ExperimentalContracts
import kotlin.contracts.contract
import kotlin.math.atan2
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sqrt

private const val MATRIX_VALUE_COUNT = 9

/**
 * A copy of the matrix; identity for null.
 */
fun Matrix?.copy(): Matrix = if (this == null) Matrix() else Matrix(this)

/**
 * The matrix itself, or identity for null.
 */
fun Matrix?.nonNull(): Matrix = this ?: Matrix()

/**
 * The inverse as a new matrix; identity when there is none (null or singular).
 */
fun Matrix?.invertMatrix(): Matrix {
    val result = Matrix()
    if (this == null || !invert(result)) {
        result.reset()
    }
    return result
}

@JvmName("invertMatrixOf")
fun invertMatrix(matrix: Matrix?): Matrix = matrix.invertMatrix()

/**
 * This matrix followed by other, as a new matrix: a point goes through this first, then other.
 */
infix fun Matrix?.concat(other: Matrix?): Matrix = copy().also { result ->
    other?.let { result.postConcat(it) }
}

/**
 * This matrix followed by each of others in turn, as a new matrix.
 */
fun Matrix?.concat(vararg others: Matrix?): Matrix = copy().also { result ->
    others.forEach { other -> other?.let { result.postConcat(it) } }
}

@JvmName("concatOf")
fun concat(first: Matrix?, second: Matrix?): Matrix = first concat second

/**
 * The nine values of the matrix; those of identity for null.
 */
fun Matrix?.getMatrixValue(): FloatArray = FloatArray(MATRIX_VALUE_COUNT).also { nonNull().getValues(it) }

@JvmName("getMatrixValueOf")
fun getMatrixValue(matrix: Matrix?): FloatArray = matrix.getMatrixValue()

val Matrix.matrixValue: FloatArray
    @JvmName("matrixValueOf") get() = getMatrixValue()

/**
 * A matrix with the nine values; identity when they are missing or too few.
 */
fun FloatArray?.getMatrixByValues(): Matrix {
    val matrix = Matrix()
    if (this != null && size >= MATRIX_VALUE_COUNT) {
        matrix.setValues(this)
    }
    return matrix
}

@JvmName("getMatrixByValuesOf")
fun getMatrixByValues(values: FloatArray?): Matrix = values.getMatrixByValues()

fun MatrixValues?.getMatrixByValues(): Matrix = this?.values.getMatrixByValues()

@JvmName("getMatrixByMatrixValuesOf")
fun getMatrixByValues(values: MatrixValues?): Matrix = values.getMatrixByValues()

fun Matrix?.toMatrixValues(): MatrixValues = MatrixValues(getMatrixValue())

@JvmName("toMatrixValuesOf")
fun toMatrixValues(matrix: Matrix?): MatrixValues = matrix.toMatrixValues()

private fun FloatArray.valueAt(index: Int, defaultValue: Float): Float = getOrNull(index) ?: defaultValue

fun FloatArray.getMatrixScaleX(): Float = valueAt(Matrix.MSCALE_X, 1f)

fun FloatArray.getMatrixScaleY(): Float = valueAt(Matrix.MSCALE_Y, 1f)

fun FloatArray.getMatrixTransX(): Float = valueAt(Matrix.MTRANS_X, 0f)

fun FloatArray.getMatrixTransY(): Float = valueAt(Matrix.MTRANS_Y, 0f)

@JvmName("getMatrixScaleXOf")
fun getMatrixScaleX(values: FloatArray): Float = values.getMatrixScaleX()

@JvmName("getMatrixScaleYOf")
fun getMatrixScaleY(values: FloatArray): Float = values.getMatrixScaleY()

@JvmName("getMatrixTransXOf")
fun getMatrixTransX(values: FloatArray): Float = values.getMatrixTransX()

@JvmName("getMatrixTransYOf")
fun getMatrixTransY(values: FloatArray): Float = values.getMatrixTransY()

val FloatArray.matrixScaleX: Float
    @JvmName("matrixScaleXOf") get() = getMatrixScaleX()

val FloatArray.matrixScaleY: Float
    @JvmName("matrixScaleYOf") get() = getMatrixScaleY()

val FloatArray.matrixTransX: Float
    @JvmName("matrixTransXOf") get() = getMatrixTransX()

val FloatArray.matrixTransY: Float
    @JvmName("matrixTransYOf") get() = getMatrixTransY()

/**
 * The scale along x, rotation left out: the length the unit x vector gets.
 */
private fun FloatArray.axisScaleX(): Float {
    val a = valueAt(Matrix.MSCALE_X, 1f)
    val c = valueAt(Matrix.MSKEW_Y, 0f)
    return sqrt(a * a + c * c)
}

private fun FloatArray.axisScaleY(): Float {
    val b = valueAt(Matrix.MSKEW_X, 0f)
    val d = valueAt(Matrix.MSCALE_Y, 1f)
    return sqrt(b * b + d * d)
}

fun Matrix?.getScaleX(): Float = getMatrixValue().axisScaleX()

fun Matrix?.getScaleY(): Float = getMatrixValue().axisScaleY()

@JvmName("getScaleXOf")
fun getScaleX(matrix: Matrix?): Float = matrix.getScaleX()

val Matrix.scaleX: Float
    @JvmName("scaleXOf") get() = getScaleX()

val Matrix.scaleY: Float
    @JvmName("scaleYOf") get() = getScaleY()

fun Matrix?.getTransX(): Float = getMatrixValue().getMatrixTransX()

fun Matrix?.getTransY(): Float = getMatrixValue().getMatrixTransY()

/**
 * The mean of the x and y scales.
 */
fun Matrix?.getAverageScale(): Float = (getScaleX() + getScaleY()) / 2f

fun Matrix?.getMaxScale(): Float = max(getScaleX(), getScaleY())

fun Matrix?.getMinScale(): Float = min(getScaleX(), getScaleY())

@JvmName("getAverageScaleOf")
fun getAverageScale(matrix: Matrix?): Float = matrix.getAverageScale()

val Matrix.averageScale: Float
    @JvmName("averageScaleOf") get() = getAverageScale()

val Matrix.maxScale: Float
    @JvmName("maxScaleOf") get() = getMaxScale()

val Matrix.minScale: Float
    @JvmName("minScaleOf") get() = getMinScale()

/**
 * The smaller of the x and y scales of the nine values; 1 when they are missing.
 */
fun getMatrixMinScale(values: FloatArray?): Float {
    if (values == null || values.size < MATRIX_VALUE_COUNT) {
        return 1f
    }
    return min(values.axisScaleX(), values.axisScaleY())
}

/**
 * value scaled the way the matrix scales lengths on average.
 */
fun Matrix?.getScaledFloat(value: Float): Float = value * getAverageScale()

@JvmName("getScaledFloatOf")
fun getScaledFloat(matrix: Matrix?, value: Float): Float = matrix.getScaledFloat(value)

/**
 * Scales only the translation of the matrix, in place.
 */
fun Matrix.scaleTranslate(scaleX: Float, scaleY: Float): Matrix {
    val values = getMatrixValue()
    values[Matrix.MTRANS_X] *= scaleX
    values[Matrix.MTRANS_Y] *= scaleY
    setValues(values)
    return this
}

/**
 * Maps the point in place and returns it.
 */
fun Matrix.mapPoint(point: PointF): PointF {
    val pts = floatArrayOf(point.x, point.y)
    mapPoints(pts)
    point.set(pts[0], pts[1])
    return point
}

fun Matrix.mapPoint(x: Float, y: Float): PointF = mapPoint(PointF(x, y))

fun Matrix.mapSelfPoint(point: PointF): PointF = mapPoint(point)

fun Matrix.mapSelfPoint(point: TouchPoint): TouchPoint {
    val pts = floatArrayOf(point.x, point.y)
    mapPoints(pts)
    point.x = pts[0]
    point.y = pts[1]
    return point
}

/**
 * The angle, in degrees, that the matrix turns the top edge of originRect through (the x axis when
 * no rect is given).
 */
fun Matrix?.getMatrixRotateAngel(originRect: RectF? = null): Float {
    val rect = originRect?.takeIf { it.width() != 0f } ?: RectF(0f, 0f, 1f, 0f)
    val pts = floatArrayOf(rect.left, rect.top, rect.right, rect.top)
    nonNull().mapPoints(pts)
    return Math.toDegrees(atan2((pts[3] - pts[1]).toDouble(), (pts[2] - pts[0]).toDouble())).toFloat()
}

@JvmName("getMatrixRotateAngelOf")
fun getMatrixRotateAngel(matrix: Matrix?, originRect: RectF?): Float = matrix.getMatrixRotateAngel(originRect)

val Matrix.matrixRotateAngel: Float
    @JvmName("matrixRotateAngelOf") get() = getMatrixRotateAngel()

/**
 * A missing matrix and the identity matrix change nothing, so both are empty.
 */
fun Matrix?.isEmpty(): Boolean {
    contract { returns(false) implies (this@isEmpty != null) }
    return this == null || isIdentity
}

@JvmName("isEmptyOf")
fun isEmpty(matrix: Matrix?): Boolean = matrix.isEmpty()

fun Matrix?.isNullOrEmpty(): Boolean {
    contract { returns(false) implies (this@isNullOrEmpty != null) }
    return isEmpty()
}
