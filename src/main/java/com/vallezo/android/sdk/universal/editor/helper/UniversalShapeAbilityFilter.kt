/*
 * Shape-capability predicates that test a shape's type name against fixed lists. UniversalShape
 * versions read the name from getFeatureCollection(), and UniversalShapeAttr versions read it from
 * type. A missing name becomes an empty string, which is in no list, so those predicates return
 * false.
 */
package com.vallezo.android.sdk.universal.editor.helper

import com.vallezo.android.sdk.note.common.data.shape.ShapeTransformAction
import com.vallezo.android.sdk.note.common.data.shape.UniversalShapeAttr
import com.vallezo.android.sdk.note.common.shape.universal.UniversalShape

fun UniversalShape.drawSingleAngleOnly(): Boolean {
    return listOf("pentagon", "hexagon", "octagon").contains(getFeatureCollection()?.universalShapeType ?: "")
}

fun UniversalShape.supportStraightCorner(): Boolean {
    return listOf("line", "dash_line", "curve", "wave_line").contains(getFeatureCollection()?.universalShapeType ?: "")
}

/**
 * Whether to draw the parallel indicator for the given edit mode and transform action.
 * */
fun UniversalShape.shouldDrawParallel(editMode: UniversalShapeEditor.Mode, transformAction: ShapeTransformAction): Boolean {
    // In ADD mode only line shapes show the parallel indicator, whatever the transform.
    if (editMode == UniversalShapeEditor.Mode.ADD) return isLineSerialShape()
    // Translate and scale actions never show it outside ADD mode.
    if (listOf(ShapeTransformAction.Translate, ShapeTransformAction.ScaleXY, ShapeTransformAction.ScaleX, ShapeTransformAction.ScaleY).contains(transformAction)) return false
    if (listOf("circle").contains(getFeatureCollection()?.universalShapeType ?: "")) return false
    // A bracket shows it only while rotating, and any other type that reaches here shows it.
    return when (getFeatureCollection()?.universalShapeType ?: "") {
        "bracket" -> transformAction == ShapeTransformAction.Rotation
        else -> true
    }
}

fun UniversalShape.isLineSerialShape(): Boolean {
    return listOf(
        "line",
        "direction_line",
        "bidirectional_line",
        "wave_line",
        "dash_line"
    ).contains(getFeatureCollection()?.universalShapeType ?: "")
}

/**
 * Tests the attribute's type for curve and curved-arrow shapes.
 */
fun UniversalShapeAttr.isCurveSerialShape(): Boolean {
    return listOf("curve", "curvy_arrow", "bidirectional_curvy_arrow")
        .contains(type ?: "")
}

fun UniversalShape.shouldPurifyAngles(): Boolean {
    return listOf("triangle", "isosceles_triangle", "right_triangle").contains(getFeatureCollection()?.universalShapeType ?: "")
}

fun UniversalShape.shouldDrawAngle(): Boolean {
    return listOf(
        "angle", "triangle", "right_triangle", "isosceles_triangle", "regular_triangle",
        "trapezoid", "right_trapezoid", "isosceles_trapezoid", "rhombus", "parallelogram",
        "pentagon", "hexagon", "octagon"
    ).contains(getFeatureCollection()?.universalShapeType ?: "")
}

/**
 * Depends only on the mode: true in EDIT mode, for any shape.
 */
fun UniversalShape.shouldDrawAligns(editMode: UniversalShapeEditor.Mode): Boolean {
    return editMode == UniversalShapeEditor.Mode.EDIT
}


/**
 * Same five line types as the UniversalShape version, read from the attribute's type.
 */
fun UniversalShapeAttr.isLineSerialShape(): Boolean {
    return listOf(
        "line",
        "direction_line",
        "wave_line",
        "bidirectional_line",
        "dash_line"
    ).contains(type ?: "")
}
