/*
 * Chooses the drag handler that reshapes a shape from its type name.
 */
package com.vallezo.android.sdk.universal.editor.handler.drag

object ShapeDragHandlerProvider {
    /**
     * Matching is exact and case-sensitive; several regular shapes share
     * CenterSymmetricalDragHandler, an unlisted name such as "square" falls back to
     * DefaultDragHandler, and each call builds a new handler.
     */
    fun provide(universalShapeType: String): ShapeDragHandler {
        return when (universalShapeType) {
            "trapezoid" -> IrregularTrapezoidDragHandler()
            "isosceles_triangle" -> IsoscelesTriangleDragHandler()
            "right_triangle" -> RightTriangleDragHandler()
            "parallelogram" -> ParallelogramDragHandler()
            "rhombus" -> RhombusDragHandler()
            "oval" -> OvalDragHandler()
            "pentagon", "octagon", "star", "circle",
            "hexagon", "regular_triangle",
            -> CenterSymmetricalDragHandler()
            "bracket" -> CurlyBracketDragHandler()
            "isosceles_trapezoid" -> IsoscelesTrapezoidDragHandler()
            "right_trapezoid" -> RightTrapezoidDragHandler()
            else -> DefaultDragHandler()
        }
    }
}
