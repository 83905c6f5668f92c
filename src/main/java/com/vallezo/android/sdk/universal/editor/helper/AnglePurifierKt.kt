@file:JvmName("AnglePurifierKt")

package com.vallezo.android.sdk.universal.editor.helper

import com.vallezo.android.sdk.base.extension.floor
import com.vallezo.android.sdk.note.common.shape.universal.UniversalShape

import kotlin.math.abs
import kotlin.math.roundToInt

/**
 * Floors each angle, then raises as many angles by 1 as the fractional parts add up to, so the
 * integer total stays 180. Adding 0.5 to a floor makes roundToInt round it up. Any other rounded
 * sum, including 0, leaves every angle at its floor. Case 1 raises the angle farthest from 60;
 * case 2 raises the two nearest.
 */
private fun purifyIsoscelesAngles(anglesInDeg: List<Float>): List<Int> {
    val resultAngles = anglesInDeg.map{ it.floor() }.toMutableList()
    val decimalParts = anglesInDeg.map { it - it.floor() }.toMutableList()
    val evaluation = anglesInDeg.sortedBy { abs(it - 60f) }
    when (decimalParts.sum().roundToInt()) {
        1 -> { // The first integer angle remains unchanged; the second integer angle increases by 0.5, and the third angle is adjusted accordingly with a decimal part.
            val idxSecondLargest = anglesInDeg.indexOf(evaluation[2])
            resultAngles[idxSecondLargest] = resultAngles[idxSecondLargest].floor() + 0.5f
        }
        2 -> { // The second integer angle remains unchanged; the first angle increases by 0.5, and the third angle, which also ends with 0.5, is adjusted to have a decimal part.
            val idxLargest = anglesInDeg.indexOf(evaluation[0]) // Change the first integer angle.
            // lastIndexOf keeps two equal base angles on different indices, so both get raised.
            val idxSecondLargest = anglesInDeg.lastIndexOf(evaluation[1]) // Change the second integer angle.
            resultAngles[idxLargest] = resultAngles[idxLargest].floor() + 0.5f
            resultAngles[idxSecondLargest] = resultAngles[idxSecondLargest].floor() + 0.5f
        }
        // No angles need to increase; the third angle will naturally have a decimal part to round up and make the total sum be 180.
    }
    return resultAngles.map { it.roundToInt() }
}

/**
 * Uses the same counting, ranked by fractional part. For example, 59.6, 60.3 and 60.1 floor to a
 * total of 179 and their parts sum to 1, so 59.6 becomes 60 and the result is 60, 60, 60.
 */
private fun purifyTriangleAngles(anglesInDeg: List<Float>): List<Int> {
    val resultAngles = anglesInDeg.map{ it.floor() }.toMutableList()
    val decimalParts = anglesInDeg.map { it - it.floor() }.toMutableList()
    val evaluation = decimalParts.sorted()
    when (decimalParts.sum().roundToInt()) {
        1 -> { // The first integer angle remains unchanged; the second integer angle increases by 0.5, and the third angle is adjusted accordingly with a decimal part.
            val idxSecondLargest = decimalParts.indexOf(evaluation[2])
            resultAngles[idxSecondLargest] = resultAngles[idxSecondLargest].floor() + 0.5f
        }
        2 -> { // The second integer angle remains unchanged; the first angle increases by 0.5, and the third angle, which also ends with 0.5, is adjusted to have a decimal part.
            val idxLargest = decimalParts.indexOf(evaluation[1]) // Change the first integer angle.
            val idxSecondLargest = decimalParts.lastIndexOf(evaluation[2]) // Change the second integer angle.
            resultAngles[idxLargest] = resultAngles[idxLargest].floor() + 0.5f
            resultAngles[idxSecondLargest] = resultAngles[idxSecondLargest].floor() + 0.5f
        }
        // No angles need to increase; the third angle will naturally have a decimal part to round up and make the total sum be 180.
    }
    return resultAngles.map { it.roundToInt() }
}

/**
 * Ranked by distance from 90. For example, the parts of 89.6, 59.7 and 30.7 sum to 2, so the two
 * angles nearest 90 are raised, giving 90, 60, 30. In case 1 only the angle second nearest to 90
 * is raised.
 */
private fun purifyRightTriangleAngles(anglesInDeg: List<Float>): List<Int> {
    val resultAngles = anglesInDeg.map{ it.floor() }.toMutableList()
    val decimalParts = anglesInDeg.map { it - it.floor() }.toMutableList()
    val evaluation = anglesInDeg.sortedBy { abs(it - 90f) }
    when (decimalParts.sum().roundToInt()) {
        1 -> { // The first integer angle remains unchanged; the second integer angle increases by 0.5, and the third angle is adjusted accordingly with a decimal part.
            val idxSecondLargest = anglesInDeg.indexOf(evaluation[1])
            resultAngles[idxSecondLargest] = resultAngles[idxSecondLargest].floor() + 0.5f
        }
        2 -> { // The second integer angle remains unchanged; the first angle increases by 0.5, and the third angle, which also ends with 0.5, is adjusted to have a decimal part.
            val idxLargest = anglesInDeg.indexOf(evaluation[0]) // Change the first integer angle.
            val idxSecondLargest = anglesInDeg.lastIndexOf(evaluation[1]) // Change the second integer angle.
            resultAngles[idxLargest] = resultAngles[idxLargest].floor() + 0.5f
            resultAngles[idxSecondLargest] = resultAngles[idxSecondLargest].floor() + 0.5f
        }
        // No angles need to increase; the third angle will naturally have a decimal part to round up and make the total sum be 180.
    }
    return resultAngles.map { it.roundToInt() }
}

/**
 * Returns an empty list when purification is off, the type is missing or unlisted, or a helper
 * throws, for example on fewer than three angles.
 */
fun UniversalShape.purifyAngles(anglesInDeg: List<Float>): List<Int> {
    if(!shouldPurifyAngles()) return emptyList()
    val featureType = this.getFeatureCollection()?.universalShapeType ?: ""
    return try {
        when (featureType) {
            "isosceles_triangle" -> purifyIsoscelesAngles(anglesInDeg)
            "triangle" -> purifyTriangleAngles(anglesInDeg)
            "right_triangle" -> purifyRightTriangleAngles(anglesInDeg)
            else -> emptyList()
        }
    } catch (e: Throwable) {
        emptyList()
    }
}
