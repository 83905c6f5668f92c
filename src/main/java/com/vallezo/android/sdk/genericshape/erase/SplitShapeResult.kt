/*
 * Holds the pieces a shape splits into, the pieces to remove, and an erased flag; setters return
 * the instance for chaining.
 */
package com.vallezo.android.sdk.genericshape.erase

import com.vallezo.android.sdk.base.extension.isNonBlank
import com.vallezo.android.sdk.genericshape.IGeometry

class SplitShapeResult {
    var splitShapes: List<IGeometry>? = null
        private set
    var isShapeErased = false
        private set
    var removeShapes: List<IGeometry>? = null
        private set

    /**
     * True when either list is non-blank. isShapeErased plays no part, so a fully erased shape
     * with both lists empty reads false.
     */
    val isErased: Boolean
        get() = removeShapes.isNonBlank() || splitShapes.isNonBlank()

    fun setRemoveShapes(removeShapes: List<IGeometry>): SplitShapeResult {
        this.removeShapes = removeShapes
        return this
    }

    fun setShapeErased(shapeErased: Boolean): SplitShapeResult {
        isShapeErased = shapeErased
        return this
    }

    fun setSplitShapes(splitShapes: List<IGeometry>): SplitShapeResult {
        this.splitShapes = splitShapes
        return this
    }
}
